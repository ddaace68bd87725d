/*
 * Declares the keyword-search MVP pair. EvidenceKeywordPresenter implements loadByKeyword and
 * reports back either a nullable page of EvidenceModel through showEvidencePage or the failure
 * through showError.
 */
package app.evidence.presenter.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView
import com.bellerio.common.base.page.PageList
import com.bellerio.common.model.EvidenceModel
import com.bellerio.common.model.PageModel

interface EvidenceKeywordContract {

    interface View:BaseView {
        fun showEvidencePage(data: PageModel<EvidenceModel>?)

        fun showError(e: Throwable?, msg: String?)
    }

    abstract class Presenter:BasePresenter<View>() {
        abstract fun loadByKeyword(pageList: PageList, keyword: String)
    }
}
