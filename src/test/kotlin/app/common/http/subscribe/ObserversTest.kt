/*
 * Checks two Rx subscribers against Flowables of ApiResponse. The first test records every
 * BaseSubscribeHandler callback into one list, so a single assertion fixes both content and order
 * across three requests. The second test checks that ResponseObserver reports an error that comes
 * with no response.
 */
package app.common.http.subscribe

import app.module.common.network.observer.ResponseObserver
import com.bellerio.common.http.repository.ApiResponse
import io.reactivex.rxjava3.core.Flowable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ObserversTest {

    @Test
    fun handlerOpensResponsesByCodeAndEndsEveryRequest() {
        val calls = mutableListOf<String>()
        // Each override appends a tag to the shared calls list, so the callbacks of all three
        // handlers appear in one sequence.
        fun handler() = object : BaseSubscribeHandler<String>() {
            override fun onRequestStart() { calls += "start" }
            override fun onResultSuccess(data: String?) { calls += "ok $data" }
            override fun onFailure(e: Throwable?, msg: String?) { calls += "fail ${e?.javaClass?.simpleName} $msg" }
            override fun onComplete() { calls += "complete" }
        }

        // Code 200 counts as success, so the data "x" reaches onResultSuccess.
        Flowable.just(ApiResponse(200, "成功", "x")).subscribeWith(handler())
        // Any other code, here 1000, goes to onFailure with a null throwable and the server's
        // message as msg.
        Flowable.just(ApiResponse<String>(1000, "账户积分不足")).subscribeWith(handler())
        // A stream error reaches onFailure with the IOException and the handler's own fixed
        // network message, since no server text exists.
        Flowable.error<ApiResponse<String>>(IOException()).subscribeWith(handler())

        // Every request begins with start and ends with complete, whether it succeeded or failed.
        assertEquals(
            listOf(
                "start", "ok x", "complete",
                "start", "fail null 账户积分不足", "complete",
                "start", "fail IOException 网络连接失败，请稍后重试", "complete"
            ), calls
        )
    }

    @Test
    fun responseObserverGetsNullResponseAndTheErrorWhenNoneCame() {
        val error = IOException()
        var got: Pair<ApiResponse<Any>?, Throwable?>? = null
        Flowable.error<ApiResponse<Any>>(error).subscribeWith(object : ResponseObserver<ApiResponse<Any>>() {
            override fun onResponse(response: ApiResponse<Any>?, error: Throwable?) {
                got = response to error
            }
        })
        // The observer gets no response and the very same IOException instance.
        assertEquals(null to error, got)
    }
}
