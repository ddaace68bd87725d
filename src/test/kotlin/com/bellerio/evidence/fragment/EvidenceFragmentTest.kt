/*
 * Checks the evidence tab's title strip and pager. There are six titles over six pages: the first
 * page is the extras list, and the next five are typed lists with requestId "0" to "4". The pager
 * starts on page 1. A title tap moves the pager, a pager move moves the bold title, the select-all
 * event returns to page 1, and the search bar opens the search screen.
 */
package com.bellerio.evidence.fragment

import android.graphics.Typeface
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.core.evidence.adapter.EvidencePagerAdapter
import app.module.home.presenter.startServer
import com.bellerio.common.bus.RxBus
import com.bellerio.common.bus.RxEvent
import com.bellerio.evidence.activity.EvidenceSearchActivity
import com.bellerio.gxevidence.R
import com.bellerio.gxevidence.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EvidenceFragmentTest {

    @Test
    fun sixTitlesOverSixPagesThatMoveTogetherAndSearchOpens() {
        val server = startServer()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.binding.bnvMenu.selectedItemId = R.id.navigation_evidence
        shadowOf(Looper.getMainLooper()).idle()
        val evidence = main.supportFragmentManager.findFragmentByTag("GX_Fragment2") as EvidenceFragment
        val pager = evidence.binding.vpContent
        // The strip's first child holds one TextView per page, in page order.
        val titles = evidence.binding.ilTitle.getChildAt(0) as ViewGroup
        fun title(i: Int) = titles.getChildAt(i) as TextView

        assertEquals(listOf("未上传成功", "全部", "拍照证据", "录音证据", "录像证据", "录屏证据"),
            (0 until titles.childCount).map { title(it).text.toString() })
        val adapter = pager.adapter as EvidencePagerAdapter
        assertEquals(6, adapter.count)
        assertTrue(adapter.getItem(0) is EvidenceExtrasListFragment)
        assertEquals(listOf("0", "1", "2", "3", "4"),
            (1..5).map { (adapter.getItem(it) as EvidenceListFragment).requireArguments().getString("requestId") })
        assertEquals(1, pager.currentItem)

        title(4).performClick()
        assertEquals(4, pager.currentItem)
        assertEquals(Typeface.DEFAULT_BOLD, title(4).typeface)
        // Setting currentItem directly checks the other direction: the bold style follows the
        // pager, and the previous title goes back to DEFAULT.
        pager.currentItem = 2
        assertEquals(Typeface.DEFAULT_BOLD, title(2).typeface)
        assertEquals(Typeface.DEFAULT, title(4).typeface)
        RxBus.instance.post(RxEvent("com.bellerio.gxevidence.APP_EVIDENCE_SELECT_ALL"))
        // There is no looper idle before this assertion, so the page switch must happen while post
        // runs.
        assertEquals(1, pager.currentItem)

        evidence.binding.llSearch.performClick()
        assertEquals(EvidenceSearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
        server.stop()
    }
}
