/*
 * Pairs an onDone view callback with a presenter, typed to that view, whose runAction starts the
 * work.
 */
package app.account.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView

interface ActionContract {

    interface ActionView : BaseView {
        fun onDone()
    }

    abstract class ActionPresenter : BasePresenter<ActionView>() {
        abstract fun runAction()
    }
}
