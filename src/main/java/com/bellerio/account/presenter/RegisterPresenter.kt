/*
 * Handles the two register calls: sendSmsCode checks the mobile locally, requests a code and gives
 * the view the returned smsToken, and register later sends that token with the code and both
 * passwords. Local checks toast a fixed message and return before any request is made; server
 * failures toast the server's message. Only register shows the loading dialog.
 */
package com.bellerio.account.presenter

import app.account.contract.RegisterContract
import app.common.http.subscribe.BaseSubscribeHandler
import app.common.rx.scheduler.RxSchedulers
import com.bellerio.account.model.SmsModel
import com.bellerio.account.subscribe.AccountSubscribe
import com.bellerio.common.base.page.PageHandler
import com.bellerio.common.http.repository.HttpParams
import com.bellerio.common.model.UserModel
import com.bellerio.common.utils.helper.AccountHelper

class RegisterPresenter : RegisterContract.RegisterPresenter() {

    /**
     * The screen sends the mobile unchecked, so it is checked here before a code is asked for.
     */
    override fun sendSmsCode(mobile: String) {
        // matches needs the whole string to fit: "12345678901" passes, while "2345678901" and
        // "+8612345678901" fail.
        if (!MOBILE.matches(mobile)) {
            PageHandler.doResponse("请输入正确的手机号")
            return
        }
        // Nothing is sent until the number passes, and the screen gets no loading dialog for this
        // request.
        addSubscribe(
            AccountSubscribe.sendSmsCode(
                HttpParams()
                    .append("mobile", mobile)
                    .getMap())
                .compose(RxSchedulers.applyIO_UI())
                .subscribeWith(object : BaseSubscribeHandler<SmsModel>() {
                    override fun onResultSuccess(data: SmsModel?) {
                        super.onResultSuccess(data)
                        // smsToken may be null here; the view receives it as is.
                        view?.onSmsCodeSent(data?.smsToken)
                    }

                    override fun onFailure(e: Throwable?, msg: String?) {
                        super.onFailure(e, msg)
                        PageHandler.doResponse(msg)
                    }
                })
        )
    }

    /**
     * The screen never compares the two passwords, so they are compared here. A registered account
     * is signed in.
     */
    override fun register(
        mobile: String,
        code: String,
        smsToken: String?,
        password: String,
        password2: String,
        type: String
    ) {
        // Plain string equality, so a trailing space makes the passwords differ.
        if (password != password2) {
            PageHandler.doResponse("两次输入的密码不一致")
            return
        }
        // Both passwords go to the server even though they are equal by now.
        addSubscribe(
            AccountSubscribe.register(
                HttpParams()
                    .append("mobile", mobile)
                    .append("code", code)
                    .append("smsToken", smsToken)
                    .append("password", password)
                    .append("password2", password2)
                    .append("type", type)
                    .getMap())
                .compose(RxSchedulers.applyIO_UI())
                .subscribeWith(object : BaseSubscribeHandler<UserModel>() {
                    override fun onRequestStart() {
                        super.onRequestStart()
                        view?.showLoading()
                    }

                    override fun onResultSuccess(data: UserModel?) {
                        super.onResultSuccess(data)
                        // The user is saved only when the body is present, but the success message
                        // is toasted either way.
                        data?.let { AccountHelper.save(it) }
                        PageHandler.doResponse("注册成功")
                    }

                    override fun onFailure(e: Throwable?, msg: String?) {
                        super.onFailure(e, msg)
                        PageHandler.doResponse(msg)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view?.hideLoading()
                    }
                })
        )
    }

    private companion object {
        /**
         * Compiled once for all presenters rather than on every sendSmsCode.
         */
        val MOBILE = Regex("1\\d{10}")
    }
}
