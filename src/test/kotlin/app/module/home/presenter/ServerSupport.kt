/*
 * Helpers shared by the home and account tests. startServer launches the stub server and points
 * AppConfig.BASE_URL at it. awaitMain pumps the main looper until a condition holds. RecordingView
 * turns every view callback into a string in calls.
 */
package app.module.home.presenter

import android.os.Looper
import app.module.common.config.AppConfig
import app.module.home.presenter.contract.LocationContract
import app.module.home.presenter.contract.AudioRecordTimerContract
import app.module.home.presenter.contract.ScreenRecordTimerContract
import app.module.home.presenter.contract.VideoRecordTimerContract
import com.bellerio.common.base.page.PageParams
import com.bellerio.map.model.MapModel
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** Starts the stubs/ server in-process on a free port and points the app at it. */
fun startServer(seed: String? = null): StubServer =
    (if (seed == null) StubServer.start(0) else StubServer.start(0, seed)).also {
        // Port 0 asks for a free port, and the URL is built from the port the server actually got.
        // BASE_URL is global, so every later request in the process goes there.
        AppConfig.BASE_URL = "http://127.0.0.1:${it.port}/"
    }

/** Runs the main looper until done() holds: results are delivered there. */
fun awaitMain(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        // Results posted to the main looper run only when it is idled, so each pass drains
        // whatever has arrived.
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep gives background network threads time to post before the next pass.
        Thread.sleep(5)
    }
    // Fails the test if the condition still does not hold after 10 seconds.
    assertTrue(done())
}

/** A screen that records what the home presenters call on it. */
class RecordingView : LocationContract.LocationView,
    AudioRecordTimerContract.RecordTimerView, ScreenRecordTimerContract.RecordTimerView, VideoRecordTimerContract.RecordTimerView {
    /**
     * Each callback appends one entry, so tests can compare both order and count; onLocationResult
     * stores the model instead.
     */
    val calls = mutableListOf<String>()
    var location: MapModel? = null

    override fun showLoading() { calls += "showLoading" }
    override fun hideLoading() { calls += "hideLoading" }
    override fun finishPresent() { calls += "finishPresent" }
    override fun jump(path: String, params: PageParams) { calls += "jump $path" }
    override fun onReportSuccess() { calls += "ok" }
    override fun onReportFailed(code: Int) { calls += "fail $code" }
    override fun onLocationResult(model: MapModel) { location = model }
}
