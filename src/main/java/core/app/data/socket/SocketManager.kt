/*
 * A process-wide object whose release hook Java code can call statically through @JvmStatic.
 */
package core.app.data.socket

/**
 * The app's socket connection, released when the main screen goes away. No screen opens one yet,
 * so there is nothing to close.
 */
object SocketManager {

    @JvmStatic
    fun release() {
    }
}
