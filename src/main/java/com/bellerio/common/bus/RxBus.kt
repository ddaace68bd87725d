package com.bellerio.common.bus

import f.a.a.a.e.b
import f.a.a.c.q
import f.a.a.c.w
import f.a.a.d.d_2
import f.a.a.g.g_2
import io.reactivex.rxjava3.processors.PublishProcessor

class RxBus private constructor() {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so every thread gets the same bus.
         */
        private val instanceLazy = lazy { RxBus() }

        @JvmStatic
        val instance: RxBus
            get() = instanceLazy.value
    }

    /**
     * A publish processor keeps nothing, so events posted while no one is subscribed are dropped
     * and never replayed later.
     */
    private val bus = PublishProcessor.k9<Any>().i9()    // 调用toSerialized()，保证线程安全

    /**
     *  是否已有观察者订阅
     */
    fun hasSubscribers(): Boolean {
        return bus.g9()
    }

    /**
     * 提供了一个新的事件
     */
    fun post(obj: Any) {
        bus.onNext(obj)
    }

    /**
     * 订阅
     */
    fun <T> subscribe2(eventType: Class<T>, act: g_2<T>): d_2 {
        return bus.C4(eventType)
            .q0(w<T, T> { upstream ->
                upstream
                    .G6(f.a.a.n.b.e())
                    // 订阅者在android 的主线程
                    .z4(b.d())
            })
            .B6(act)
    }

    /**
     * 返回总线本身的带背压的Flowable实例
     */
    fun asFlowable(): q<Any> {
        return bus
    }

    /**
     * 根据传递的 eventType 类型返回特定类型(eventType)的 被观察者
     */
    fun <T> ofType(tClass: Class<T>): q<T> {
        return bus.C4(tClass)
    }
}
