package com.bellerio.account.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.module.common.config.AppConfig
import com.bellerio.common.model.UserModel
import com.bellerio.common.utils.helper.AccountHelper
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PersonRecognitionActivityTest {
    private val server = StubServer.start(0)

    @Before
    fun setUp() {
        AppConfig.BASE_URL = "http://127.0.0.1:${server.port}/"
        AccountHelper.save(UserModel(token = "seed-token"))
    }

    @After
    fun tearDown() = server.stop()

    private fun until(done: () -> Boolean) {
        repeat(400) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(25) }
        throw AssertionError("no answer from the server")
    }

    @Test
    fun submitKeepsCertifyIdAndQueriesOnResumeOrDeepLink() {
        val controller = Robolectric.buildActivity(PersonRecognitionActivity::class.java).setup()
        val activity = controller.get()
        val b = activity.binding
        b.etName.setText("张三")
        b.etIdCard.setText("110105194912310021")
        assertFalse(b.btnSubmit.isEnabled)
        b.llSelect.performClick()
        assertTrue(b.btnSubmit.isEnabled)

        // The loading shown on submit ends once the certifyId is back; a wrong check digit does not pass.
        b.btnSubmit.performClick()
        until { !ShadowDialog.getLatestDialog().isShowing }
        controller.pause().resume()
        until { ShadowToast.getTextOfLatestToast() == "实名认证未通过" }
        assertFalse(activity.isFinishing)

        b.etIdCard.setText("11010519491231002X")
        b.btnSubmit.performClick()
        until { !ShadowDialog.getLatestDialog().isShowing }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("gxevidence://recognition?queryResult=true")))
        until { activity.isFinishing }
    }
}
