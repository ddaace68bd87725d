/*
 * Runs the two steps of a real-name check against the server: startRecognition sends name, idCard
 * and sign and passes the returned certifyId to the view, then queryResult sends that certifyId
 * back and acts on whether it passed. Both requests go through addSubscribe, and every failure
 * message is toasted through PageHandler.
 */
package com.bellerio.account.presenter

import app.account.contract.RecognitionContract
import app.common.http.subscribe.BaseSubscribeHandler
import app.common.rx.scheduler.RxSchedulers
import com.bellerio.account.model.RecognitionModel
import com.bellerio.account.subscribe.AccountSubscribe
import com.bellerio.common.base.page.PageHandler
import com.bellerio.common.http.repository.HttpParams

class RecognitionPresenter : RecognitionContract.RecognitionPresenter() {

    override fun startRecognition(name: String, idCard: String, sign: String) {
        addSubscribe(
            AccountSubscribe.startRecognition(
                HttpParams()
                    .append("name", name)
                    .append("idCard", idCard)
                    .append("sign", sign)
                    .getMap())
                .compose(RxSchedulers.applyIO_UI())
                .subscribeWith(object : BaseSubscribeHandler<RecognitionModel>() {
                    // The loading dialog is shown only for this step; queryResult runs without
                    // one.
                    override fun onRequestStart() {
                        super.onRequestStart()
                        view?.showLoading()
                    }

                    override fun onResultSuccess(data: RecognitionModel?) {
                        super.onResultSuccess(data)
                        // A response without a certifyId reaches the view as nothing at all: no
                        // callback and no message.
                        data?.certifyId?.let { view?.onCertifyIdResult(it) }
                    }

                    override fun onFailure(e: Throwable?, msg: String?) {
                        super.onFailure(e, msg)
                        // msg may be null or empty, in which case doResponse shows nothing.
                        PageHandler.doResponse(msg)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view?.hideLoading()
                    }
                })
        )
    }

    /**
     * Only a passed result reaches the view; any other is told to the user.
     */
    override fun queryResult(certifyId: String) {
        addSubscribe(
            AccountSubscribe.queryRecognition(
                HttpParams()
                    .append("certifyId", certifyId)
                    .getMap())
                .compose(RxSchedulers.applyIO_UI())
                .subscribeWith(object : BaseSubscribeHandler<RecognitionModel>() {
                    override fun onResultSuccess(data: RecognitionModel?) {
                        super.onResultSuccess(data)
                        // Compares with true, so a null body counts as not passed and gets the
                        // same fixed message as passed = false.
                        if (data?.passed == true) {
                            view?.onRecognitionSuccess()
                        } else {
                            PageHandler.doResponse("实名认证未通过")
                        }
                    }

                    override fun onFailure(e: Throwable?, msg: String?) {
                        super.onFailure(e, msg)
                        PageHandler.doResponse(msg)
                    }
                })
        )
    }
}
