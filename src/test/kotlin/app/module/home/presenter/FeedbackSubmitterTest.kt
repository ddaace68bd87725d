package app.module.home.presenter

import app.module.common.config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitterTest {

    @Test
    fun submitSendsTheFeedbackWithDeviceDetailsAndTellsTheView() {
        val server = startServer()
        val view = RecordingView()
        val presenter = FeedbackSubmitter().apply { attachView(view) }

        presenter.submit("2", "录音无法上传")
        awaitMain { "hideLoading" in view.calls }

        assertEquals(listOf("showLoading", "success", "hideLoading"), view.calls)
        val sent = server.feedbacks.single()
        assertEquals("录音无法上传", sent["content"])
        assertEquals("2", sent["type"])
        assertEquals(AppConfig.VERSION, sent["version"])
        assertEquals(setOf("content", "type", "version", "mobileName", "mobileModel", "mobileVersion", "versionSystem",
            "processor", "core"), sent.keys)
        server.stop()
    }
}
