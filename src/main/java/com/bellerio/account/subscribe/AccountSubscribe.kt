/*
 * Wraps AccountApi in static calls that the presenters use; each takes a ready form map whose keys
 * must match the fields its endpoint expects, and returns the Retrofit Flowable untouched. Nothing
 * is sent until that Flowable is subscribed, and no result is cached here.
 */
package com.bellerio.account.subscribe

import com.bellerio.account.model.OrderModel
import com.bellerio.account.model.RecognitionModel
import com.bellerio.account.model.SmsModel
import com.bellerio.common.http.repository.ApiResponse
import com.bellerio.common.http.repository.RetrofitClient
import com.bellerio.common.model.PageModel
import com.bellerio.common.model.UserModel
import io.reactivex.rxjava3.core.Flowable

object AccountSubscribe {
    /**
     * Sends an SMS code to field mobile.
     */
    @JvmStatic
    fun sendSmsCode(map: Map<String, String>): Flowable<ApiResponse<SmsModel>> = api().sendSmsCode(map)

    /**
     * Creates an account: mobile, code, smsToken, password, password2 and type; answers the signed-in
     * account with its token.
     */
    @JvmStatic
    fun register(map: Map<String, String>): Flowable<ApiResponse<UserModel>> = api().register(map)

    /**
     * Starts a real-name recognition: name, idCard and sign; answers its certifyId.
     */
    @JvmStatic
    fun startRecognition(map: Map<String, String>): Flowable<ApiResponse<RecognitionModel>> =
        api().startRecognition(map)

    /**
     * The result of the recognition named by field certifyId.
     */
    @JvmStatic
    fun queryRecognition(map: Map<String, String>): Flowable<ApiResponse<RecognitionModel>> =
        api().queryRecognition(map)

    /**
     * One page of the signed-in account's orders: field page.
     */
    @JvmStatic
    fun queryOrders(map: Map<String, String>): Flowable<ApiResponse<PageModel<OrderModel>>> = api().queryOrders(map)

    /**
     * The signed-in account's data.
     */
    @JvmStatic
    fun queryUserInfo(): Flowable<ApiResponse<UserModel>> = api().queryUserInfo()

    /**
     * Asks RetrofitClient for an AccountApi on every call; this object keeps no instance.
     */
    private fun api() = RetrofitClient.create(AccountApi::class.java)
}
