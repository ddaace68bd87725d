/*
 * Opens the web screen with a title extra and a URL extra. The title must be the only text in the
 * window, and the WebView's last loaded URL must be the one passed.
 */
package com.bellerio.home.activity

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    @Test
    fun showsPageTitleAndLoadsWebUrl() {
        val url = "https://www.service.example/privacy"
        val web = Robolectric.buildActivity(WebActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
                .putExtra("pageTitle", "隐私政策").putExtra("webUrl", url)).setup().get()
        // Unlike the shown-only helpers elsewhere, this collects every TextView, hidden or not, so
        // any other text in the window fails the check.
        fun texts(v: android.view.View): List<String> =
            if (v is TextView) listOf(v.text.toString()) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        assertEquals(listOf("隐私政策"), texts(web.window.decorView))
        assertEquals(url, shadowOf(web.binding.wvContent).lastLoadedUrl)
    }
}
