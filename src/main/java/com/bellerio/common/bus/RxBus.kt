/*
 * A single app-wide event bus. post pushes any object into one serialized PublishProcessor, and
 * readers filter that stream by class. Events reach only the subscribers present at posting time
 * and are never replayed. subscribe switches delivery to the Android main thread, while asFlowable
 * and ofType return the stream with no scheduler applied.
 */
package com.bellerio.common.bus

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.schedulers.Schedulers

class RxBus private constructor() {
    companion object {
        @JvmStatic
        val instance: RxBus by lazy { RxBus() }
    }

    private val bus = PublishProcessor.create<Any>().toSerialized()    // 调用toSerialized()，保证线程安全

    /**
     *  是否已有观察者订阅
     */
    fun hasSubscribers(): Boolean {
        return bus.hasSubscribers()
    }

    /**
     * 提供了一个新的事件
     */
    fun post(obj: Any) {
        // With no current subscriber the event is simply dropped.
        bus.onNext(obj)
    }

    /**
     * 订阅
     */
    fun <T : Any> subscribe(eventType: Class<T>, act: Consumer<T>): Disposable {
        // ofType skips events that are not instances of eventType. The caller keeps the returned
        // Disposable and must dispose it to stop delivery.
        return bus.ofType(eventType)
            .compose(FlowableTransformer<T, T> { upstream ->
                upstream
                    .subscribeOn(Schedulers.io())
                    // 订阅者在android 的主线程
                    .observeOn(AndroidSchedulers.mainThread())
            })
            .subscribe(act)
    }

    /**
     * 返回总线本身的带背压的Flowable实例
     */
    fun asFlowable(): Flowable<Any> {
        return bus
    }

    /**
     * 根据传递的 eventType 类型返回特定类型(eventType)的 被观察者
     */
    fun <T : Any> ofType(tClass: Class<T>): Flowable<T> {
        return bus.ofType(tClass)
    }
}
