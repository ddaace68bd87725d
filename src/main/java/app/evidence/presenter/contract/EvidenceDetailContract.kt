/*
 * Declares the detail screen's MVP pair: the presenter loads or reloads a record by its baoquan
 * value, and the view receives a nullable EvidenceDetailModel.
 */
package app.evidence.presenter.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView
import com.bellerio.evidence.model.EvidenceDetailModel

interface EvidenceDetailContract {
    interface View:BaseView {
        fun showDetail(data: EvidenceDetailModel?)
    }

    abstract class Presenter:BasePresenter<View>() {
        abstract fun loadDetail(baoquan: String?)

        abstract fun reloadDetail(baoquan: String?)

    }
}
