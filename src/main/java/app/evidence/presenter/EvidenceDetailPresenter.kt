/*
 * Fetches one evidence item's detail by baoquan and drives the view's loading state around it:
 * showLoading when the request starts, showDetail on code 200, finishPresent on completion.
 */
package app.evidence.presenter

import app.common.http.subscribe.BaseSubscribeHandler
import app.common.rx.scheduler.RxSchedulers
import app.evidence.presenter.contract.EvidenceDetailContract
import com.bellerio.common.base.page.PageHandler
import com.bellerio.common.http.repository.HttpParams
import com.bellerio.evidence.model.EvidenceDetailModel
import com.bellerio.evidence.subscribe.EvidenceSubscribe

class EvidenceDetailPresenter : EvidenceDetailContract.Presenter() {

    override fun loadDetail(baoquan: String?) {
        addSubscribe(
            EvidenceSubscribe.queryDetail(
                HttpParams()
                    .append("baoquan", baoquan)
                    .getMap())
                .compose(RxSchedulers.applyIO_UI())
                .subscribeWith(object : BaseSubscribeHandler<EvidenceDetailModel>() {
                    override fun onRequestStart() {
                        super.onRequestStart()
                        view?.showLoading()
                    }

                    override fun onResultSuccess(data: EvidenceDetailModel?) {
                        super.onResultSuccess(data)
                        view?.showDetail(data)
                    }

                    override fun onFailure(e: Throwable?, msg: String?) {
                        super.onFailure(e, msg)
                        // The message goes to PageHandler; the view gets no error call from here.
                        PageHandler.doResponse(msg)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // The loading raised in onRequestStart is ended only here, so it depends
                        // on onComplete being delivered.
                        view?.finishPresent()
                    }
                })
        )
    }

    override fun reloadDetail(baoquan: String?) {
        // Same request as loadDetail, including the loading state.
        loadDetail(baoquan)
    }
}
