/*
 * Stores the account in the private "account" SharedPreferences file, reached through
 * ContextHelper so callers need no context. save writes it after sign-in, getToken feeds
 * RetrofitClient's header on each request, and logout clears the whole file.
 */
package com.bellerio.common.utils.helper

import android.content.Context
import android.content.SharedPreferences
import com.bellerio.common.model.UserModel

/**
 * The signed-in account, kept on the device.
 */
object AccountHelper {
    private const val KEY_TOKEN = "token"
    private const val KEY_MOBILE = "mobile"
    private const val KEY_USER_TYPE = "userType"
    private const val KEY_BALANCE = "balance"

    private val prefs: SharedPreferences
        get() = ContextHelper.application.getSharedPreferences("account", Context.MODE_PRIVATE)

    /**
     * Keeps the account's data. A user without a token keeps the token already held.
     */
    @JvmStatic
    fun save(user: UserModel) {
        // The first apply is Kotlin's scope function on the editor; the second is Editor.apply,
        // which writes to disk in the background.
        prefs.edit().apply {
            user.token?.let { putString(KEY_TOKEN, it) }
            // Android treats a null string value as a removal, so a missing mobile or user type
            // erases the stored one.
            putString(KEY_MOBILE, user.mobile)
            putString(KEY_USER_TYPE, user.userType)
            putLong(KEY_BALANCE, user.balance)
        }.apply()
    }

    /**
     * The token that signs the requests, or null when no one is signed in.
     */
    @JvmStatic
    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)

    @JvmStatic
    fun getUserType(): String? = prefs.getString(KEY_USER_TYPE, null)

    /**
     * Forgets the account: the next requests go out unsigned.
     */
    @JvmStatic
    fun logout() {
        prefs.edit().clear().apply()
    }
}
