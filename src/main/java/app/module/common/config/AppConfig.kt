/*
 * Holds the app version and a server base address that code may reassign at run time.
 */
package app.module.common.config

object AppConfig {
    const val VERSION = "1.0.0"

    /**
     * The server's base address. It defaults to this machine, where the stubs/ server listens.
     */
    @JvmStatic
    var BASE_URL = "http://127.0.0.1:8899/"
}
