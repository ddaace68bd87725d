/*
 * Types a keyword and taps search. A keyword matching three seed records must fill three rows with
 * no empty text. A keyword matching nothing must show the empty text with no rows.
 */
package com.bellerio.evidence.activity

import app.module.home.presenter.awaitMain
import app.module.home.presenter.startServer
import com.bellerio.gxevidence.emptyText
import com.bellerio.gxevidence.rows
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EvidenceSearchActivityTest {

    @Test
    fun searchShowsTheRecordsMatchingTheKeywordOrNone() {
        val server = startServer()
        val controller = Robolectric.buildActivity(EvidenceSearchActivity::class.java).setup()
        val binding = controller.get().binding
        binding.etKeyword.setText("录音")
        binding.tvSearch.performClick()
        awaitMain { binding.xrvEvidence.rows == 3 }
        assertNull(binding.xrvEvidence.emptyText)

        binding.etKeyword.setText("BQ2099")
        binding.tvSearch.performClick()
        // Both parts are awaited together, so the test passes only on the new search's result and
        // not on the previous three rows.
        awaitMain { binding.xrvEvidence.emptyText == "无证据" && binding.xrvEvidence.rows == 0 }
        controller.pause().stop().destroy()
        server.stop()
    }
}
