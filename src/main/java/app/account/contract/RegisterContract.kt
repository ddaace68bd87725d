/*
 * Pairs a register screen with its presenter in two steps: sendSmsCode reports an smsToken through
 * onSmsCodeSent, and register is then called with that token alongside the code, both passwords
 * and type.
 */
package app.account.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView

interface RegisterContract {

    interface RegisterView : BaseView {
        /**
         * The code has been sent to the mobile; smsToken goes back with the code on register.
         */
        fun onSmsCodeSent(smsToken: String?)
    }

    abstract class RegisterPresenter : BasePresenter<RegisterView>() {
        abstract fun sendSmsCode(mobile: String)

        abstract fun register(
            mobile: String,
            code: String,
            smsToken: String?,
            password: String,
            password2: String,
            type: String
        )
    }
}
