/*
 * Drives three monitor record types through the real logging pipeline via logged and checks the
 * comma-separated fields each one writes. Fields are asserted by index, so any change to a line's
 * layout shows up here. The dataflow test also checks that LogOverrides replace the live session
 * and state flags only while sessionOverride is set.
 */
package app.logging.core.monitor

import android.app.Activity
import app.config.LogOverrides
import app.logging.core.LogManager
import app.logging.logged
import app.logging.records
import app.state.AppStateMonitor
import com.alipay.mobile.common.logging.api.monitor.BatteryID
import com.alipay.mobile.common.logging.api.monitor.DataflowID
import com.alipay.mobile.common.logging.api.monitor.PerformanceID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MonitorLogTest {

    @Test
    fun batteryReportAppendsBtrLineAndRecycledRecordIsRefused() {
        // Built outside logged, and its putExtra entry appears as key=value in the line.
        val record = BatteryRecord.create(BatteryID.USAGE, 1000L, "35").putExtra("screen", "on")
        val text = logged {
            // A second init while a screen shows; the screen in front then still reads as foreground.
            val first = Robolectric.buildActivity(Activity::class.java).setup()
            LogManager.init(RuntimeEnvironment.getApplication())
            Robolectric.buildActivity(Activity::class.java).setup()
            // The first activity is paused and stopped while the second is started, and field 14
            // still reads 0, which is not background.
            first.pause().stop()
            record.report()
            // A report consumes the record, so a second report throws and writes nothing, leaving
            // exactly one line.
            assertThrows(IllegalStateException::class.java) { record.report() }
        }
        val lines = records(text)
        assertEquals(1, lines.size)
        // Fields 6 to 9 are the ID name, the value, an empty field and the extras.
        assertEquals(listOf("BTR", "USAGE", "35", "", "screen=on"), listOf(lines[0][0]) + lines[0].subList(6, 10))
        assertEquals(listOf(LogManager.getInstance().sessionId, "0"), lines[0].subList(13, 15))
    }

    @Test
    fun dataflowReportAppendsDfLineAndMdapLogTakesOverridesWhileSessionOverrideIsSet() {
        var live = emptyList<String>()
        val text = logged {
            // The live flags as 1 or 0, in the order background, online, debug, which is how they
            // appear in the line.
            live = listOf(AppStateMonitor.isBackground(), AppStateMonitor.isOnline(), AppStateMonitor.isDebug())
                .map { if (it) "1" else "0" }
            // Each override is set to the opposite of its live value, so an applied override is
            // visible in the line.
            LogOverrides.backgroundOverride = live[0] == "0"
            LogOverrides.stateOverride = live[1] == "0"
            LogOverrides.debugOverride = live[2] == "0"
            LogOverrides.sessionOverride = "S-OVR"
            DataflowRecord.create(DataflowID.MDAP_LOG, "upload", 1000L, 1250L, "ok").report()
            // A non-MDAP_LOG ID ignores the overrides even while sessionOverride is set, and copy
            // keeps the level of 3 that shows at field 20.
            DataflowRecord.create(DataflowID.UNKNOWN, "other", 0L, 5L, null).apply { level = 3 }.copy().report()
            // Clearing sessionOverride turns the other overrides off as well, even though they
            // stay set.
            LogOverrides.sessionOverride = null
            DataflowRecord.create(DataflowID.MDAP_LOG, "plain", 0L, 5L, null).report()
        }
        val (mdap, other, plain) = records(text)
        val session = LogManager.getInstance().sessionId
        // The line holds the elapsed 250 (1250 minus 1000) rather than the two timestamps.
        assertEquals(listOf("DF", "MDAP_LOG", "upload", "250", "ok"), listOf(mdap[0]) + mdap.subList(7, 10) + mdap[14])
        // Fields 15 to 18 hold the session, then the three flags, here each one inverted.
        assertEquals(listOf("S-OVR") + live.map { if (it == "1") "0" else "1" }, mdap.subList(15, 19))
        assertEquals(listOf(session) + live, other.subList(15, 19))
        assertEquals("3", other[20])
        assertEquals(listOf(session) + live, plain.subList(15, 19))
    }

    @Test
    fun performanceReportReachesMonitorSinkAndIsLogged() {
        val text = logged {
            // The ID lands at field 14, then an empty field, then page, status and added params
            // joined with ^.
            PerformanceBuilder().setPage("home").setStatus(200).addParam("ms", "120").report(PerformanceID.PAGE_LOAD)
        }
        val line = records(text).single()
        // Performance reports are written as D-EM lines, the same prefix that monitor-sink event
        // logs use.
        assertEquals(listOf("D-EM", "PAGE_LOAD", "", "page=home^status=200^ms=120"), listOf(line[0]) + line.subList(14, 17))
    }
}
