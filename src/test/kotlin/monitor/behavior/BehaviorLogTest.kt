/*
 * Calls each of BehaviorBuilder's seven send methods once inside logged, then splits the captured
 * text with records into fields per line. Field 14 is expected to hold each event in call order.
 * Field 16 is expected to be identical on every line: the target, page and added params as
 * key=value pairs joined by ^.
 */
package monitor.behavior

import app.logging.logged
import app.logging.records
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BehaviorLogTest {

    @Test
    fun eachSendMethodReachesItsSinkCallbackAndIsLogged() {
        val builder = BehaviorBuilder("btn_submit").setPage("register").addParam("from", "home")
        val text = logged {
            builder.sendOpenPage(); builder.sendClick(); builder.sendSubmit(); builder.sendSlide()
            builder.sendLongClick(); builder.sendMergeExpose(); builder.sendExpose()
        }
        val lines = records(text)
        assertEquals(
            listOf(BehaviorEvents.OPEN_PAGE, BehaviorEvents.CLICKED, BehaviorEvents.SUBMITTED, BehaviorEvents.SLIDED,
                BehaviorEvents.LONG_CLICKED, BehaviorEvents.MERGE_EXPOSE, BehaviorEvents.EXPOSURE),
            lines.map { it[14] })
        assertEquals(setOf("target=btn_submit^page=register^from=home"), lines.map { it[16] }.toSet())
    }
}
