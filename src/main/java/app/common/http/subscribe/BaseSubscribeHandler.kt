/*
 * Subclasses override only onResultSuccess and onFailure; the presenters here pass one to
 * subscribeWith and keep the returned handler with addSubscribe.
 */
package app.common.http.subscribe

import app.module.common.network.observer.ResponseObserver
import com.bellerio.common.http.repository.ApiResponse

/**
 * Opens the server's ApiResponse: code 200 hands its data to onResultSuccess; any other code, or no
 * response, calls onFailure with the message to show.
 */
open class BaseSubscribeHandler<T> : ResponseObserver<ApiResponse<T>>() {

    override fun onResponse(response: ApiResponse<T>?, error: Throwable?) {
        // The superclass handling runs before either callback.
        super.onResponse(response, error)
        // A reply with another code passes a null Throwable, so e may be null even though a reply
        // arrived: code 500 gives onFailure(null, msg).
        when {
            response == null -> onFailure(error, "网络连接失败，请稍后重试")
            response.code == 200 -> onResultSuccess(response.data)
            else -> onFailure(null, response.msg)
        }
    }

    open fun onResultSuccess(data: T?) {
    }

    open fun onFailure(e: Throwable?, msg: String?) {
    }
}
