/*
 * Bridges Executor callers to a Looper through one Handler, so commands queue behind earlier posts
 * even when execute is called from that looper's own thread.
 */
package core.app.common.util.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs each task later on the given looper's thread.
 */
class LooperExecutor(looper: Looper) : Executor {

    private val handler = Handler(looper)

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
