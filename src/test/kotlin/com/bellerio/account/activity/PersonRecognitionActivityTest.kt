/*
 * Drives PersonRecognitionActivity end to end against the stub server. It covers enabling the
 * form, submitting with its loading dialog, and the result query that runs on resume or through a
 * deep link.
 */
package com.bellerio.account.activity

import android.content.Intent
import android.net.Uri
import app.module.home.presenter.awaitMain
import app.module.home.presenter.startServer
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PersonRecognitionActivityTest {
    /**
     * JUnit creates one instance per test, so each test gets its own server, which tearDown stops.
     */
    private val server = startServer()

    @Before
    fun setUp() {
        // The token is saved before each test, so the activity's requests carry one.
        AccountHelper.save(UserModel(token = "seed-token"))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun submitKeepsCertifyIdAndQueriesOnResumeOrDeepLink() {
        val controller = Robolectric.buildActivity(PersonRecognitionActivity::class.java).setup()
        val activity = controller.get()
        val b = activity.binding
        b.etName.setText("张三")
        b.etIdCard.setText("110105194912310021")
        // Name and ID alone leave submit disabled; clicking llSelect enables it.
        assertFalse(b.btnSubmit.isEnabled)
        b.llSelect.performClick()
        assertTrue(b.btnSubmit.isEnabled)

        // The loading shown on submit ends once the certifyId is back; a wrong check digit does not pass.
        b.btnSubmit.performClick()
        awaitMain { !ShadowDialog.getLatestDialog().isShowing }
        // Pausing and resuming runs the result query. This ID does not pass, so the failure toast
        // appears and the screen stays open.
        controller.pause().resume()
        awaitMain { ShadowToast.getTextOfLatestToast() == "实名认证未通过" }
        assertFalse(activity.isFinishing)

        b.etIdCard.setText("11010519491231002X")
        b.btnSubmit.performClick()
        awaitMain { !ShadowDialog.getLatestDialog().isShowing }
        // A deep link with queryResult=true, delivered through newIntent, also runs the query.
        // This time the result passes and the activity finishes.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("gxevidence://recognition?queryResult=true")))
        awaitMain { activity.isFinishing }
    }
}
