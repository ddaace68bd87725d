/*
 * Declares the login MVP pair: the presenter sends SMS codes and logs in by code or password, and
 * the view receives a nullable token.
 */
package app.account.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView

interface LoginContract {

    interface LoginView : BaseView {
        fun onLoginSuccess(token: String?)
    }

    abstract class LoginPresenter : BasePresenter<LoginView>() {
        abstract fun sendSmsCode(mobile: String?)
        abstract fun loginWithSms(mobile: String?, smsCode: String?, smsToken: String?)
        abstract fun loginWithPassword(mobile: String?, password: String?)
    }
}
