/*
 * Scans /proc/cpuinfo for the first non-empty value under Hardware, then model name, then
 * Processor, and falls back to "0".
 */
package app.module.common.utils

import java.io.File

object IdentityUtil {
    /**
     * The processor's name from /proc/cpuinfo, or "0" when it cannot be read.
     */
    @JvmStatic
    fun getProcessorName(): String {
        val lines = try {
            File("/proc/cpuinfo").readLines()
        } catch (e: Exception) {
            return "0"
        }
        for (key in arrayOf("Hardware", "model name", "Processor")) {
            // Only the first line with a given key is tried. "Hardware\t: abc" trims to key
            // "Hardware" and value "abc". An empty value moves on to the next key.
            val line = lines.firstOrNull { it.substringBefore(':').trim() == key && it.contains(':') }
            val value = line?.substringAfter(':')?.trim()
            if (!value.isNullOrEmpty()) {
                return value
            }
        }
        return "0"
    }
}
