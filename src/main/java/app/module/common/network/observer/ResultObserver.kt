/*
 * Gives BaseSubscribeHandler's success a second hook: onResultSuccess runs the base handling, then
 * calls onSuccess with the same data, null included.
 */
package app.module.common.network.observer

import app.common.http.subscribe.BaseSubscribeHandler

/**
 * BaseSubscribeHandler under the name the home presenters use: its success callback is onSuccess.
 */
open class ResultObserver<T> : BaseSubscribeHandler<T>() {

    override fun onResultSuccess(data: T?) {
        super.onResultSuccess(data)
        onSuccess(data)
    }

    open fun onSuccess(data: T?) {
    }
}
