package app.logging

import app.logging.core.LogManager
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Starts logging on the test app, runs [block], stops (every queued line written) and returns the log file. */
fun logged(block: () -> Unit): String {
    val app = RuntimeEnvironment.getApplication()
    LogManager.init(app)
    block()
    LogManager.stop()
    return File(app.filesDir, "app.log").readText()
}

/** The records of a log text, split on "$$", each split into its positional fields. */
fun records(text: String) = text.split("$$").map { it.trim() }.filter { it.isNotEmpty() }.map { it.split(",") }
