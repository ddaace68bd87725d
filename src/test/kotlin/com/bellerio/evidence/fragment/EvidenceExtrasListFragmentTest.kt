/*
 * Covers the first evidence page, the list of extras. Without storage permission its empty view
 * asks for it, and a tap starts the permission library's BridgeActivity. Once the permission is
 * granted, a tap loads two rows. The first row opens the web screen on its certificate and the
 * second only toasts. An update event sent while the base URL is unreachable ends in the network
 * error toast.
 */
package com.bellerio.evidence.fragment

import android.Manifest
import android.os.Looper
import app.module.common.config.AppConfig
import app.module.home.presenter.awaitMain
import app.module.home.presenter.startServer
import com.bellerio.common.bus.RxBus
import com.bellerio.common.bus.RxEvent
import com.bellerio.gxevidence.R
import com.bellerio.gxevidence.activity.MainActivity
import com.bellerio.gxevidence.emptyText
import com.bellerio.gxevidence.emptyView
import com.bellerio.gxevidence.rows
import com.bellerio.home.activity.WebActivity
import com.yanzhenjie.permission.bridge.BridgeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EvidenceExtrasListFragmentTest {

    @Test
    fun storageFirstThenRowsOpenTheCertificateOrToastAndUpdateReloads() {
        val server = startServer()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.binding.bnvMenu.selectedItemId = R.id.navigation_evidence
        shadowOf(Looper.getMainLooper()).idle()
        // GX_Fragment2 is the evidence tab's fragment; single fails unless exactly one extras list
        // sits among its child fragments.
        val list = main.supportFragmentManager.findFragmentByTag("GX_Fragment2")!!.childFragmentManager.fragments
            .filterIsInstance<EvidenceExtrasListFragment>().single().binding.xrvEvidence
        // Waits until an activity start is queued, then takes it off the queue, so each call
        // returns the next start.
        fun started() = shadowOf(main).run { awaitMain { peekNextStartedActivity() != null }; nextStartedActivity }
        assertEquals("请授予读写权限后再操作", list.emptyText)

        list.emptyView.performClick()
        val ask = started()
        assertEquals(BridgeActivity::class.java.name, ask.component!!.className)
        assertTrue(ask.getStringArrayExtra("KEY_PERMISSIONS")!!.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        // The first tap only asked for permission; both storage permissions are granted before the
        // second tap so that tap loads the list instead.
        shadowOf(main.application)
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        list.emptyView.performClick()
        awaitMain { list.rows == 2 }

        list.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val web = started()
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("证书", web.getStringExtra("pageTitle"))
        assertEquals("https://www.service.example/certificate/BQ2024000026.pdf", web.getStringExtra("webUrl"))
        list.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == "本证据暂不支持查看证书" }

        // Port 1 on the loopback address is expected to refuse connections, so the reload this
        // event triggers fails.
        AppConfig.BASE_URL = "http://127.0.0.1:1/"
        RxBus.instance.post(RxEvent("com.bellerio.gxevidence.APP_EVIDENCE_EXTRAS_UPDATE"))
        awaitMain { ShadowToast.getTextOfLatestToast() == "网络连接失败，请稍后重试" }
        controller.pause().stop().destroy()
        server.stop()
    }
}
