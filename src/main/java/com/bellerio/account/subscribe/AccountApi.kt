/*
 * Declares the account endpoints for Retrofit: each method becomes a POST to a path relative to
 * the client's base URL, and every answer is an ApiResponse wrapping its model, emitted as a
 * Flowable.
 */
package com.bellerio.account.subscribe

import com.bellerio.account.model.OrderModel
import com.bellerio.account.model.RecognitionModel
import com.bellerio.account.model.SmsModel
import com.bellerio.common.http.repository.ApiResponse
import com.bellerio.common.model.PageModel
import com.bellerio.common.model.UserModel
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AccountApi {
    /**
     * With FormUrlEncoded each map entry becomes one form field; Retrofit rejects a map holding a
     * null value.
     */
    @FormUrlEncoded
    @POST("account/smsCode")
    fun sendSmsCode(@FieldMap map: Map<String, String>): Flowable<ApiResponse<SmsModel>>

    @FormUrlEncoded
    @POST("account/register")
    fun register(@FieldMap map: Map<String, String>): Flowable<ApiResponse<UserModel>>

    @FormUrlEncoded
    @POST("account/recognition/start")
    fun startRecognition(@FieldMap map: Map<String, String>): Flowable<ApiResponse<RecognitionModel>>

    @FormUrlEncoded
    @POST("account/recognition/query")
    fun queryRecognition(@FieldMap map: Map<String, String>): Flowable<ApiResponse<RecognitionModel>>

    @FormUrlEncoded
    @POST("account/orders")
    fun queryOrders(@FieldMap map: Map<String, String>): Flowable<ApiResponse<PageModel<OrderModel>>>

    /**
     * Has no form annotation because Retrofit refuses a form-encoded method without fields.
     */
    @POST("account/info")
    fun queryUserInfo(): Flowable<ApiResponse<UserModel>>
}
