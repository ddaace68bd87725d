package app.logging

import com.alipay.mobile.common.logging.api.LogEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppendWorkerTest {

    @Test
    fun queuedEventsAreAppendedAndWhatIsQueuedAtStopIsStillWritten() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "logs/app.log")
        val core = LogContextCore(file)
        core.start()
        core.queueEvent(LogEvent("first$$"))
        val deadline = System.currentTimeMillis() + 5000
        while (!(file.exists() && file.readText() == "first$$\n") && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals("first$$\n", file.readText())

        repeat(300) { core.queueEvent(LogEvent("L$it$$")) }
        core.stop()
        assertEquals(listOf("first$$") + (0 until 300).map { "L$it$$" }, file.readLines())
    }
}
