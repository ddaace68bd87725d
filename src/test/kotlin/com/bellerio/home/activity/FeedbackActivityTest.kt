/*
 * Opens feedback from the home tab and submits it to the test server. An empty content is refused
 * with the server's message, and the screen stays. A typed content with the second type finishes
 * the screen. The server must then hold exactly one feedback with the content, type "2", the app
 * version and the device fields.
 */
package com.bellerio.home.activity

import android.widget.RadioButton
import app.module.common.config.AppConfig
import app.module.home.presenter.awaitMain
import app.module.home.presenter.startServer
import com.bellerio.common.model.UserModel
import com.bellerio.common.utils.helper.AccountHelper
import com.bellerio.gxevidence.R
import com.bellerio.gxevidence.openFromTab
import com.bellerio.home.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Test
    fun feedbackOfTheChosenTypeReachesTheServerAndTheScreenCloses() {
        val server = startServer()
        AccountHelper.save(UserModel(token = "seed-token"))
        val intent = openFromTab<HomeFragment>(R.id.navigation_home) { binding.tvFeedback }
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        val b = feedback.binding

        // an empty content is refused by the server, and the screen stays
        b.btnSubmit.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == "请填写反馈内容" }
        assertFalse(feedback.isFinishing)

        (b.rgType.getChildAt(1) as RadioButton).isChecked = true
        b.etContent.setText("录音无法上传")
        // Submitted with the radio button at index 1 checked, which must reach the server as type
        // "2".
        b.btnSubmit.performClick()
        awaitMain { feedback.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        val sent = server.feedbacks.single()
        assertEquals(listOf("录音无法上传", "2", AppConfig.VERSION), listOf(sent["content"], sent["type"], sent["version"]))
        // The exact key set fails the test if a field is added or dropped.
        assertEquals(setOf("content", "type", "version", "mobileName", "mobileModel", "mobileVersion", "versionSystem",
            "processor", "core"), sent.keys)
        server.stop()
    }
}
