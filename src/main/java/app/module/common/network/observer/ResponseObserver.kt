/*
 * Folds an RxJava DisposableSubscriber's callbacks into onRequestStart, onResponse and onComplete,
 * which are all empty here for subclasses to fill.
 */
package app.module.common.network.observer

import io.reactivex.rxjava3.subscribers.DisposableSubscriber

/**
 * Receives a request's raw response. A request that gets no response (e.g. the server is not reached)
 * hands onResponse a null response and the error.
 */
open class ResponseObserver<T : Any> : DisposableSubscriber<T>() {

    override fun onStart() {
        onRequestStart()
        // super.onStart requests unbounded demand. Without it the upstream Flowable would emit
        // nothing.
        super.onStart()
    }

    /**
     * Called on the subscribing thread before the request goes out.
     */
    open fun onRequestStart() {
    }

    open fun onResponse(response: T?, error: Throwable?) {
    }

    override fun onNext(t: T) {
        // Called once per emitted item, always with a null error.
        onResponse(t, null)
    }

    /**
     * A failed request ends with onComplete as well, so whatever onRequestStart raised is ended.
     */
    override fun onError(t: Throwable) {
        onResponse(null, t)
        onComplete()
    }

    override fun onComplete() {
    }
}
