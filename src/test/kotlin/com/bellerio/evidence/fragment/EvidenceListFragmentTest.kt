/*
 * Runs the typed evidence lists against a seed of 11 photo records. The first loads fail on an
 * unreachable base URL and show the error text. An update event for type "2" reloads the all-types
 * page and that page. A tap on page "1"'s error text retries it, and then paging and a row tap are
 * checked.
 */
package com.bellerio.evidence.fragment

import android.os.Looper
import app.module.common.config.AppConfig
import app.module.home.presenter.awaitMain
import app.module.home.presenter.startServer
import com.bellerio.common.bus.RxBus
import com.bellerio.common.bus.RxEvent
import com.bellerio.evidence.activity.EvidenceDetailActivity
import com.bellerio.gxevidence.R
import com.bellerio.gxevidence.activity.MainActivity
import com.bellerio.gxevidence.emptyText
import com.bellerio.gxevidence.emptyView
import com.bellerio.gxevidence.rows
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EvidenceListFragmentTest {

    @Test
    fun pagesOfItsTypeWithErrorRetryUpdateLoadMoreEmptyAndDetail() {
        // 11 photo records (type "1"), none of type "2"
        val server = startServer("""{"accounts": [], "evidences": [${(1..11).joinToString {
            """{"baoquan": "BQ$it", "type": "1", "title": "拍照取证 $it", "createTime": "2024-05-01 10:00:00"}""" }}]}""")
        val url = AppConfig.BASE_URL
        // Set before the activity is built, so every list's first load fails; the real URL is kept
        // so it can be restored.
        AppConfig.BASE_URL = "http://127.0.0.1:1/"
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.binding.bnvMenu.selectedItemId = R.id.navigation_evidence
        shadowOf(Looper.getMainLooper()).idle()
        // single with a predicate fails unless exactly one list carries that requestId.
        fun fragment(type: String) = main.supportFragmentManager.findFragmentByTag("GX_Fragment2")!!.childFragmentManager
            .fragments.filterIsInstance<EvidenceListFragment>().single { it.requireArguments().getString("requestId") == type }
        fun page(type: String) = fragment(type).binding.xrvEvidence
        awaitMain { page("2").emptyText == "网络连接失败，请稍后重试" }

        AppConfig.BASE_URL = url
        RxBus.instance.post(RxEvent("com.bellerio.gxevidence.APP_EVIDENCE_UPDATE", "2"))
        awaitMain { page("0").rows == 10 && page("2").emptyText == "无证据" }
        // Page "1" was not named by the event, so it keeps its error text until tapped.
        assertEquals("网络连接失败，请稍后重试", page("1").emptyText)
        page("1").emptyView.performClick()
        awaitMain { page("1").rows == 10 }
        assertNull(page("1").emptyText)

        val list = fragment("1")
        // 11 records with pages of 10: the first page holds 10, loadMore brings the 11th, a second
        // loadMore finds nothing left, and refreshData returns to the first 10.
        list.loadMore()
        awaitMain { page("1").rows == 11 }
        list.loadMore()
        list.refreshData()
        awaitMain { page("1").rows == 10 }

        // Moves the main looper clock 100 ms ahead before the row is looked up, so delayed work
        // queued on it runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        page("1").recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        awaitMain { shadowOf(main).peekNextStartedActivity() != null }
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(EvidenceDetailActivity::class.java.name, detail.component!!.className)
        // The row at position 1 is expected to be BQ2, whose number is passed on as the detail
        // screen's requestId.
        assertEquals("BQ2", detail.getStringExtra("requestId"))
        controller.pause().stop().destroy()
        server.stop()
    }
}
