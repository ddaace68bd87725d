/*
 * Holds the shared FlowableTransformer used through compose: subscribeOn moves the subscription to
 * the IO pool and observeOn moves every callback to the main thread, so subscribers can update
 * views directly.
 */
package app.common.rx.scheduler

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

object RxSchedulers {
    /**
     * Runs the request on the IO threads and delivers its result on the main thread.
     */
    @JvmStatic
    fun <T : Any> applyIO_UI(): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
