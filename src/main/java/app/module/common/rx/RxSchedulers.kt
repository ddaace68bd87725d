/*
 * Offers applySchedulers, which returns the transformer from
 * app.common.rx.scheduler.RxSchedulers.applyIO_UI. The record timers compose their uploads with
 * it.
 */
package app.module.common.rx

import io.reactivex.rxjava3.core.FlowableTransformer

object RxSchedulers {
    /**
     * The same as app.common.rx.scheduler.RxSchedulers.applyIO_UI.
     */
    @JvmStatic
    fun <T : Any> applySchedulers(): FlowableTransformer<T, T> =
        app.common.rx.scheduler.RxSchedulers.applyIO_UI()
}
