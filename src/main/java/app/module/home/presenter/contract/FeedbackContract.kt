/*
 * Declares a feedback screen's pair: a presenter whose submit takes two strings, and a view whose
 * only callback reports success.
 */
package app.module.home.presenter.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView

interface FeedbackContract {

    interface FeedbackView : BaseView {
        fun onSubmitSuccess()
    }

    abstract class FeedbackPresenterBase : BasePresenter<FeedbackView>() {
        abstract fun submit(type: String, content: String)
    }
}
