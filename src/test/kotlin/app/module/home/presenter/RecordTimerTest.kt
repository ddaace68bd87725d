/*
 * Runs the three record-timer presenters against the in-process stub server, seeded with one
 * account whose balance is 400, and checks how each report is answered on the recording view.
 */
package app.module.home.presenter

import com.bellerio.common.model.UserModel
import com.bellerio.common.utils.helper.AccountHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecordTimerTest {

    private val screen = RecordingView()

    /**
     * Calls a presenter's reportTimer, pumps the main looper until the screen gets one new call,
     * and returns that call.
     */
    private fun report(isFirst: Boolean, timerCount: String?, timer: (Boolean, String?) -> Unit): String {
        val before = screen.calls.size
        timer(isFirst, timerCount)
        awaitMain { screen.calls.size > before }
        return screen.calls.last()
    }

    @Test
    fun reportsAnswerByTheAccountsBalance() {
        // Seeds a single account with token t1, a balance of 400, and no orders or evidences.
        val server = startServer("""{"accounts": [{"token": "t1", "mobile": "13900000000", "userType": "1",
            "balance": 400, "orders": []}], "evidences": []}""")
        AccountHelper.save(UserModel(token = "t1"))
        // Bound method references let report drive any of the three presenters the same way.
        val audio = AudioRecordTimer().apply { attachView(screen) }::reportTimer
        val screenCapture = ScreenRecordTimer().apply { attachView(screen) }::reportTimer
        val video = VideoRecordTimer().apply { attachView(screen) }::reportTimer
        val warning = "取证即将超时，5分钟后自动结束录制"

        assertEquals("ok", report(true, null, audio))               // 400 s left
        // 250 seconds is under the five minutes (300 seconds) named in the warning, so the toast
        // appears.
        assertEquals("ok", report(false, "150", audio))             // 250 s left: 1001
        assertEquals(warning, ShadowToast.getTextOfLatestToast())
        val toasts = ShadowToast.shownToastCount()
        assertEquals("ok", report(false, "200", audio))             // 200 s left: 1001, no second warning
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertEquals("fail 0", report(false, null, screenCapture))  // no timeLength: refused
        // A count of 500 goes past the 400-second balance, so the server answers 1000.
        assertEquals("fail 1000", report(false, "500", video))      // balance used up

        AccountHelper.save(UserModel(token = "unknown", userType = "3"))
        screenCapture(true, null)                                   // 408: signed out
        // No view call is expected here, so the wait is on the cleared token instead.
        awaitMain { AccountHelper.getToken() == null }
        assertNull(AccountHelper.getUserType())

        server.stop()
        // After stop, the request fails without a server answer, and the view still gets a failure
        // rather than nothing.
        assertEquals("fail -1", report(true, null, audio))          // no response
    }
}
