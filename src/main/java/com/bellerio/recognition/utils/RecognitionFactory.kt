/*
 * Computes a fingerprint of the installed app from its package name and its signing certificates,
 * through one lazily created instance.
 */
package com.bellerio.recognition.utils

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

class RecognitionFactory private constructor() {

    /**
     * The sign a recognition request carries: SHA-256, in hex, of the app's package name and its
     * signing certificates.
     */
    @Suppress("DEPRECATION")
    fun getSign(context: Context): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // Kotlin's toByteArray encodes the name as UTF-8.
        digest.update(context.packageName.toByteArray())
        val signatures = try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        } catch (e: PackageManager.NameNotFoundException) {
            // For an unknown package, only the package name goes into the hash.
            null
        }
        signatures?.forEach { digest.update(it.toByteArray()) }
        // The 32 digest bytes become 64 lowercase hex characters; a negative byte such as -1
        // prints as ff.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    companion object {
        private val INSTANCE by lazy { RecognitionFactory() }

        @JvmStatic
        fun getInstance(): RecognitionFactory = INSTANCE
    }
}
