/*
 * Declares the MVP pair implemented by EvidenceTypePresenter. The presenter loads one record's
 * detail or a page of records by type, and the view shows that page or an error.
 */
package app.evidence.presenter.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView
import com.bellerio.common.base.page.PageList
import com.bellerio.common.model.EvidenceModel
import com.bellerio.common.model.PageModel

interface EvidenceTypeContract {

    interface View:BaseView {
        fun showEvidenceListPage(data: PageModel<EvidenceModel>?)

        fun showError(e: Throwable?, msg: String?)
    }

    abstract class Presenter:BasePresenter<View>() {
        /**
         * The view declares no method for detail data; the presenter's success path navigates with
         * jump instead.
         */
        abstract fun loadDetail(baoquan: String?)

        abstract fun loadEvidenceListByType(pageList: PageList, type: String)
    }
}
