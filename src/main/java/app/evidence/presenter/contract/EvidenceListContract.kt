/*
 * Declares the evidence-list MVP pair. The presenter fetches a list by baoquan number, reloads it,
 * loads the next page, or loads a PDF. The view receives the list, the PDF model or an error.
 */
package app.evidence.presenter.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView
import com.bellerio.common.model.EvidenceListModel
import com.bellerio.evidence.model.EvidencePdfModel

interface EvidenceListContract {
    interface View:BaseView {
        /**
         * baoquanNo defaults to an empty string, so callers may omit it.
         */
        fun getEvidenceListSuccess(data: EvidenceListModel?,baoquanNo:String="")

        fun showError(e: Throwable?, msg: String?)

        fun showPdf(data: EvidencePdfModel?)
    }

    abstract class Presenter:BasePresenter<View>() {
        abstract fun getEvidenceList(baoquanNo:String="")

        /**
         * Here the default is null, whereas getEvidenceList defaults to an empty string.
         */
        abstract fun reloadEvidenceList(baoquan: String? = null)

        abstract fun loadEvidencePdf(baoquan: String?)

        abstract fun loadNextPage(baoquan: String)

    }
}
