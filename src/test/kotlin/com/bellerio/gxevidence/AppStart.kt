/*
 * Makes no assertions: it walks the launch path and prints what each tab shows. The launcher's
 * started intent is fed to MainActivity, and the test waits for the user type to be fetched. It
 * then selects home, evidence and account in turn and prints each tab's title with its visible
 * texts.
 */
package com.bellerio.gxevidence

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.module.home.presenter.awaitMain
import app.module.home.presenter.startServer
import com.bellerio.common.model.UserModel
import com.bellerio.common.utils.helper.AccountHelper
import com.bellerio.gxevidence.activity.MainActivity
import com.bellerio.gxevidence.activity.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start under Robolectric (README: `mvn -B test -Dtest=AppStart ...`): the stubs/ server on a free port,
 * the seed account signed in, the launcher, then each tab of the main screen with the text it shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    /**
     * Collects the non-blank texts of shown TextViews, depth-first; a hidden view drops its whole
     * subtree.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val server = startServer()
        AccountHelper.save(UserModel(token = "seed-token"))
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        awaitMain { AccountHelper.getUserType() != null }
        listOf(R.id.navigation_home, R.id.navigation_evidence, R.id.navigation_account).forEach { tab ->
            main.binding.bnvMenu.selectedItemId = tab
            // Fifty idles with 10 ms of real sleep between them give background requests about
            // half a second to post their results to the main looper.
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            println("== ${main.binding.bnvMenu.menu.findItem(tab).title}: " + texts(main.binding.flContent).joinToString(" | "))
        }
        server.stop()
    }
}
