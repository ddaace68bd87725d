/*
 * A single-method interface, so Kotlin callers can pass a lambda that takes the grant result.
 */
package lib.common.permission

fun interface PermissionCallback {
    fun onResult(granted: Boolean)
}
