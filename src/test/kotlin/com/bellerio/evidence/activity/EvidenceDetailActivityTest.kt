/*
 * Opens the evidence detail screen with a requestId extra against the default seed. A known id
 * must fill the title, number, file name, hash and place. An unknown id must show the server's
 * message as a toast and leave the title empty.
 */
package com.bellerio.evidence.activity

import android.content.Intent
import app.module.home.presenter.awaitMain
import app.module.home.presenter.startServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EvidenceDetailActivityTest {

    /**
     * Builds the activity with the id as its "requestId" extra and takes it through setup, so
     * loading starts before the controller is returned.
     */
    private fun open(requestId: String) = Robolectric.buildActivity(EvidenceDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), EvidenceDetailActivity::class.java).putExtra("requestId", requestId)).setup()

    @Test
    fun showsTheRecordOfRequestIdOrToastsTheServerMessage() {
        val server = startServer()
        val controller = open("BQ2024000002")
        val binding = controller.get().binding
        awaitMain { binding.tvTitle.text.toString() == "录音取证 02" }
        assertEquals("保全号：BQ2024000002", binding.tvBaoquan.text.toString())
        assertEquals("文件名称：REC_0002.m4a", binding.tvFileName.text.toString())
        assertEquals("文件哈希：0000000000003dde", binding.tvHash.text.toString())
        assertEquals("取证地点：北京市海淀区", binding.tvAddress.text.toString())
        // The first screen is torn down before the second opens, so only one screen is alive while
        // the toast is awaited.
        controller.pause().stop().destroy()

        val missing = open("BQ0")
        awaitMain { ShadowToast.getTextOfLatestToast() == "证据不存在" }
        assertEquals("", missing.get().binding.tvTitle.text.toString())
        missing.pause().stop().destroy()
        server.stop()
    }
}
