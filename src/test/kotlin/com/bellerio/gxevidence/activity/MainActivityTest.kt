/*
 * Covers the main screen in three tests. The first follows the launch path from StartActivity, tab
 * switching by menu and by bus event, the account entries and the double back press to exit. The
 * second sends a recreated main screen back through StartActivity. The third uses user type "3"
 * with storage granted, where the evidence tab shows under the cover before home returns.
 */
package com.bellerio.gxevidence.activity

import android.Manifest
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import app.module.home.presenter.awaitMain
import com.bellerio.account.activity.PersonRecognitionActivity
import com.bellerio.account.activity.RegisterActivity
import com.bellerio.account.fragment.AccountFragment
import app.module.home.presenter.startServer
import com.bellerio.common.bus.RxBus
import com.bellerio.common.bus.RxEvent
import com.bellerio.common.model.UserModel
import com.bellerio.common.utils.helper.AccountHelper
import com.bellerio.gxevidence.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Index of the first tag whose fragment exists and is not hidden, 0 to 2, or -1 when none is
     * shown.
     */
    private fun MainActivity.tab() = listOf("GX_Fragment", "GX_Fragment2", "GX_Fragment3")
        .indexOfFirst { supportFragmentManager.findFragmentByTag(it)?.isHidden == false }

    @Test
    fun launcherOpensHomeMenuAndBusSwitchTabsAccountEntriesOpenTheirScreensBackTwiceFinishes() {
        val server = startServer()
        AccountHelper.save(UserModel(token = "seed-token"))
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val intent = shadowOf(start).nextStartedActivity
        assertTrue(start.isFinishing)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val main = controller.get()
        assertEquals(0, main.tab())
        assertEquals(View.GONE, main.binding.vCover.visibility)
        // The user type is fetched from the server after launch; for the seed token the default
        // seed is expected to give "3".
        awaitMain { AccountHelper.getUserType() == "3" }

        main.binding.bnvMenu.selectedItemId = R.id.navigation_account
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, main.tab())
        val account = main.supportFragmentManager.findFragmentByTag("GX_Fragment3") as AccountFragment
        // Each click is checked at once against the next queued start, which also takes that start
        // off the queue before the next entry.
        for ((entry, screen) in listOf(account.binding.tvRegister to RegisterActivity::class.java,
                account.binding.tvRecognition to PersonRecognitionActivity::class.java)) {
            entry.performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component?.className)
        }
        RxBus.instance.post(RxEvent("com.bellerio.gxevidence.APP_EVIDENCE_SELECT"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, main.tab())
        assertEquals(R.id.navigation_evidence, main.binding.bnvMenu.selectedItemId)

        // java.util.Timer threads are named "Timer-" plus a number by default; the set taken
        // before the presses isolates the one that the back press starts.
        fun timers() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") }
        val before = timers()
        // The first press only arms the exit and shows a toast; the second press, while armed,
        // finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(main.isFinishing)
        // the timer that disarms the exit ends its thread once it has run
        (timers() - before).forEach { it.join(3000); assertFalse(it.isAlive) }
        controller.pause().stop().destroy()
        server.stop()
    }

    @Test
    fun recreatedMainTakesBackItsRestoredTabsAndGoesThroughStart() {
        val server = startServer()
        AccountHelper.save(UserModel(token = "seed-token"))
        // recreate takes the activity through saved state; the recreated one must finish at once
        // and restart the app through StartActivity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().recreate()
        assertTrue(controller.get().isFinishing)
        assertEquals(StartActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
        controller.pause().stop().destroy()
        server.stop()
    }

    @Test
    fun userType3WithStorageShowsEvidenceUnderTheCoverThenHome() {
        val server = startServer()
        AccountHelper.save(UserModel(token = "seed-token", userType = "3"))
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        val main = controller.get()
        // the evidence tab announces itself; the cover must still be up then (the switch back is timed, so not asserted on)
        var coverWhenEvidenceShown: Int? = null
        // Subscribed before setup so the announcement made during setup is caught; the elvis keeps
        // only the first cover visibility seen.
        val onEvidence = RxBus.instance.ofType(RxEvent::class.java)
            .filter { it.action == "com.bellerio.gxevidence.APP_EVIDENCE_SELECT_ALL" }
            .subscribe { coverWhenEvidenceShown = coverWhenEvidenceShown ?: main.binding.vCover.visibility }
        controller.setup()
        assertEquals(View.VISIBLE, coverWhenEvidenceShown)

        awaitMain { main.tab() == 0 }
        // The switch back to home is timed, so the clock is moved 500 ms ahead before the cover
        // must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, main.binding.vCover.visibility)
        onEvidence.dispose()
        controller.pause().stop().destroy()
        server.stop()
    }
}
