package app.log.builder

import app.logging.core.LogContext
import app.logging.core.LogManager
import app.logging.logged
import app.logging.records
import app.state.AppStateMonitor
import com.alipay.mobile.common.logging.api.monitor.ExceptionID
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuilderLogTest {

    @Test
    fun eventLogCarriesStackFrameOfItsThrowableAndLeavesTheCallersExtrasAsTheyWere() {
        val extras = mapOf("file" to "a.mp4")
        val text = logged {
            LogManager.getMonitorSink().logError("upload", "failed", RuntimeException("boom"), null)
            LogManager.getMonitorSink().logError("upload", "failed", RuntimeException("boom"), extras)
            LogManager.getMonitorSink().logThrowableDetail(RuntimeException("boom"), "upload", extras)
        }
        val (line, withExtras, detail) = records(text)
        assertEquals(listOf("D-EM", "2", "upload", "failed"), listOf(line[0], line[4], line[14], line[15]))
        assertTrue(line[16].startsWith("stackFrame=java.lang.RuntimeException: boom\n\tat "))
        assertTrue(withExtras[16].startsWith("file=a.mp4^stackFrame=java.lang.RuntimeException: boom"))
        assertTrue(detail[16].startsWith("file=a.mp4^stackFrame=java.lang.RuntimeException: boom"))
        assertEquals(mapOf("file" to "a.mp4"), extras)
    }

    @Test
    fun javaThrowableIsLoggedAsExceptionLine() {
        val text = logged { LogManager.getMonitorSink().logExceptionDetail(ExceptionID.CRASH, IllegalStateException("bad"), "hint") }
        val line = records(text).single()
        assertEquals(listOf("e", "exception", "fg|java|java.lang.IllegalStateException: bad", "CRASH"),
            listOf(line[0], line[8], line[9], line[13]))
        assertTrue(line[14].startsWith("java.lang.IllegalStateException: bad\n"))
        assertTrue(text.contains(",hint,") && text.contains(",java,"))
    }

    @Test
    fun nativeAnnotationPairsAreReadThroughBridgeWithFallbacks() {
        val app = RuntimeEnvironment.getApplication()
        LogManager.init(app)
        val model = LogContext(app)
        model.putContextParam("appID", "ctx-app")
        val builder = ExceptionLogBuilder(model)
        val annotation = "signal 11\nlog end: 20240102030405\nmPaaSProductVersion: 9.9\nappID: A1\n" +
            "refViewID: R1\nviewID: V1\nStartupReason: push\nbacktrace $$ 0x1"
        val f = builder.buildExceptionLog(ExceptionID.CRASH, annotation, "d", true, "s1", "main", true).removePrefix("$$").split(",")
        assertTrue(f[1].startsWith("2024-01-02 03:04:05"))
        assertEquals(listOf("9.9", "bg|native|signal 11", "A1", "V1", "R1", "V1", "native", "push"),
            listOf(f[3], f[9], f[11], f[15], f[18], f[19], f[33], f[35]))
        assertTrue(f[14].endsWith("backtrace ** 0x1"))

        // Without pairs: current time, the app's version, current view and startup info; appID has no fallback.
        val g = builder.buildExceptionLog(ExceptionID.CRASH, "signal 6\nlog end: never", "d", false, "s1", "main", true)
            .removePrefix("$$").split(",")
        assertTrue(g[1].startsWith(LocalDate.now().toString()))
        assertEquals(listOf(model.productVersion.orEmpty(), "", AppStateMonitor.getCurrentPage().orEmpty()),
            listOf(g[3], g[11], g[15]))
        assertTrue(g[35].startsWith("startTime="))
        LogManager.stop()
    }
}
