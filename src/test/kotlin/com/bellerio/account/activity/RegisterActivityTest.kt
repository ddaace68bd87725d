/*
 * Walks RegisterActivity through its form against the stub server. It covers the SMS code request
 * and its 60-second countdown on the main looper, registration that saves a token and user type,
 * and the two policy links.
 */
package com.bellerio.account.activity

import android.os.Looper
import app.module.home.presenter.awaitMain
import app.module.home.presenter.startServer
import com.bellerio.common.utils.helper.AccountHelper
import com.bellerio.home.activity.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    private val server = startServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun formEnablesRegisterSendsCodeCountsDownRegistersAndOpensPolicies() {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val b = activity.binding
        b.etMobile.setText("13900000001")
        b.etPassword.setText("abc123")
        b.etPassword2.setText("abc123")
        b.llPersonSelect.performClick()
        b.llSelect.performClick()
        // Without an SMS code the register button stays disabled, even with both options selected.
        assertFalse(b.btnRegister.isEnabled)

        b.tvCode.performClick()
        // The code button is disabled once the send succeeds and the countdown starts.
        awaitMain { !b.tvCode.isEnabled }
        assertEquals("60秒后重新获取", b.tvCode.text.toString())
        // idleFor advances the looper's fake clock, so the countdown moves one second per idled
        // second with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("59秒后重新获取", b.tvCode.text.toString())
        // After the remaining 59 seconds the button is enabled again and its label resets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertTrue(b.tvCode.isEnabled)
        assertEquals("获取验证码", b.tvCode.text.toString())

        // The stub server exposes the code it issued for this number, so the test types the real
        // one.
        b.etCode.setText(server.getSmsCode("13900000001"))
        assertTrue(b.btnRegister.isEnabled)
        // Clicking llSelect again deselects it and disables register; the next click restores it
        // before submitting.
        b.llSelect.performClick()
        assertFalse(b.btnRegister.isEnabled)
        b.llSelect.performClick()
        b.btnRegister.performClick()
        // A successful registration saves a token, and the saved user type is then checked.
        awaitMain { AccountHelper.getToken() != null }
        assertEquals("1", AccountHelper.getUserType())

        for ((link, title, url) in listOf(
            Triple(b.tvPrivacyPolicy, "隐私政策", "https://www.service.example/privacy"),
            Triple(b.tvPlatformProtocol, "服务协议", "https://www.service.example/user-agreement"))) {
            link.performClick()
            // nextStartedActivity removes the intent it returns, so each loop pass checks only its
            // own link.
            val web = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, web.component?.className)
            assertEquals(title, web.getStringExtra("pageTitle"))
            assertEquals(url, web.getStringExtra("webUrl"))
        }
    }
}
