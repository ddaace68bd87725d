/*
 * Drives two evidence requests through EvidenceSubscribe. loadDetail queries one record by its
 * baoquan value and, on success, navigates to the detail activity rather than displaying the data.
 * loadEvidenceListByType fetches one page of records for a caller-given type. Both methods build
 * their parameters with HttpParams, run the call on IO with results on the UI thread, and register
 * the subscription through addSubscribe. They report failures differently: list errors reach
 * view.showError, while detail errors do not.
 */
package app.evidence.presenter

import app.common.http.subscribe.BaseSubscribeHandler
import app.common.rx.scheduler.RxSchedulers
import app.evidence.presenter.contract.EvidenceTypeContract
import com.bellerio.common.base.page.PageHandler
import com.bellerio.common.base.page.PageList
import com.bellerio.common.base.page.PageParams
import com.bellerio.common.http.repository.HttpParams
import com.bellerio.common.model.EvidenceModel
import com.bellerio.common.model.PageModel
import com.bellerio.evidence.model.EvidenceDetailModel
import com.bellerio.evidence.subscribe.EvidenceSubscribe

class EvidenceTypePresenter : EvidenceTypeContract.Presenter() {
    override fun loadDetail(baoquan: String?) {
        addSubscribe(
            EvidenceSubscribe.queryDetail(
                HttpParams()
                    .append("baoquan",baoquan)
                    .getMap())
                .compose(RxSchedulers.applyIO_UI())
                .subscribeWith(object : BaseSubscribeHandler<EvidenceDetailModel>(){
                    override fun onRequestStart() {
                        super.onRequestStart()
                        // The loading state shown here is paired with finishPresent in onComplete
                        // below.
                        view?.showLoading()
                    }

                    override fun onResultSuccess(data: EvidenceDetailModel?) {
                        super.onResultSuccess(data)
                        // The fetched EvidenceDetailModel is not passed on; only the original
                        // baoquan travels to the route as requestId, so a successful query acts as
                        // a check before navigating.
                        view?.jump("/evidence/EvidenceDetailActivity", PageParams().append("requestId",baoquan))
                    }

                    override fun onFailure(e: Throwable?, msg: String?) {
                        super.onFailure(e, msg)
                        // Errors here go to PageHandler rather than to view.showError.
                        PageHandler.doResponse(msg)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view?.finishPresent()
                    }

                })
        )
    }

    override fun loadEvidenceListByType(pageList: PageList, type: String) {
        // Unlike the keyword search, the type comes from the caller instead of being fixed to "0",
        // and the page number is read from pageList when the call is made.
        addSubscribe(
            EvidenceSubscribe.queryListByType(
                HttpParams()
                    .append("page",pageList.page.toString())
                    .append("type",type)
                    .getMap())
                .compose(RxSchedulers.applyIO_UI())
                .subscribeWith(object : BaseSubscribeHandler<PageModel<EvidenceModel>>(){
                    override fun onResultSuccess(data: PageModel<EvidenceModel>?) {
                        super.onResultSuccess(data)
                        view?.showEvidenceListPage(data)
                    }

                    override fun onFailure(e: Throwable?, msg: String?) {
                        super.onFailure(e, msg)
                        view?.showError(e, msg)
                    }

                })
        )
    }

}
