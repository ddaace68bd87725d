/*
 * Each request comes from EvidenceSubscribe, is moved to IO and back to the main thread by
 * applyIO_UI, and is kept with addSubscribe so detaching the view disposes it.
 * BaseSubscribeHandler then routes code 200 to onResultSuccess and any other code to onFailure;
 * every view call goes through view?, so results that arrive after detach are dropped.
 */
package app.core.evidence.presenter

import app.common.http.subscribe.BaseSubscribeHandler
import app.common.rx.scheduler.RxSchedulers
import app.evidence.presenter.contract.EvidenceListContract
import com.bellerio.common.base.page.PageHandler
import com.bellerio.common.http.repository.HttpParams
import com.bellerio.common.model.EvidenceListModel
import com.bellerio.evidence.model.EvidencePdfModel
import com.bellerio.evidence.subscribe.EvidenceSubscribe

/**
 * The evidence whose upload did not succeed, and the certificate of one of them.
 */
class EvidenceListPresenter : EvidenceListContract.Presenter() {

    /**
     * The server sends the whole list at once; baoquanNo is handed back to the view as it came.
     */
    override fun getEvidenceList(baoquanNo: String) {
        // queryNotUploaded takes no params, so baoquanNo changes only what the view gets back, not
        // what is fetched.
        addSubscribe(
            EvidenceSubscribe.queryNotUploaded()
                .compose(RxSchedulers.applyIO_UI())
                .subscribeWith(object : BaseSubscribeHandler<EvidenceListModel>() {
                    override fun onResultSuccess(data: EvidenceListModel?) {
                        super.onResultSuccess(data)
                        view?.getEvidenceListSuccess(data, baoquanNo)
                    }

                    override fun onFailure(e: Throwable?, msg: String?) {
                        super.onFailure(e, msg)
                        view?.showError(e, msg)
                    }
                })
        )
    }

    override fun reloadEvidenceList(baoquan: String?) {
        // A null baoquan becomes an empty string before being handed back.
        getEvidenceList(baoquan ?: "")
    }

    override fun loadNextPage(baoquan: String) {
        // Makes the same full request, so a next page fetches the whole list again.
        getEvidenceList(baoquan)
    }

    override fun loadEvidencePdf(baoquan: String?) {
        addSubscribe(
            EvidenceSubscribe.queryCertificate(
                HttpParams()
                    .append("baoquan", baoquan)
                    .getMap())
                .compose(RxSchedulers.applyIO_UI())
                .subscribeWith(object : BaseSubscribeHandler<EvidencePdfModel>() {
                    override fun onResultSuccess(data: EvidencePdfModel?) {
                        super.onResultSuccess(data)
                        view?.showPdf(data)
                    }

                    override fun onFailure(e: Throwable?, msg: String?) {
                        super.onFailure(e, msg)
                        // Failures go to PageHandler with the message only, not to the view; e is
                        // null when the server replied with a non-200 code.
                        PageHandler.doResponse(msg)
                    }
                })
        )
    }
}
