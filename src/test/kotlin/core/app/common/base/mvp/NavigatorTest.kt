/*
 * Checks that Navigator.navigate turns a route path into an explicit intent for the matching
 * activity class and copies the PageParams entries into string extras. It is expected to start
 * that intent from the given activity and return that same activity. Robolectric records the
 * started intent instead of launching it, so the test reads it back.
 */
package core.app.common.base.mvp

import android.app.Activity
import com.bellerio.common.base.page.PageParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigatorTest {

    @Test
    fun routeOpensItsActivityWithTheParamsAsExtras() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val params = PageParams().append("pageTitle", "隐私政策").append("webUrl", "https://www.service.example/privacy")

        assertSame(activity, Navigator.navigate(activity, "/account/RegisterActivity", params))

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.bellerio.account.activity.RegisterActivity", opened.component!!.className)
        assertEquals("隐私政策", opened.getStringExtra("pageTitle"))
        assertEquals("https://www.service.example/privacy", opened.getStringExtra("webUrl"))
    }
}
