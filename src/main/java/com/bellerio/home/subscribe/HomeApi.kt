/*
 * Declares the two home endpoints, each a form-encoded POST of a string map, with the response
 * data left untyped as Any.
 */
package com.bellerio.home.subscribe

import com.bellerio.common.http.repository.ApiResponse
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HomeApi {
    @FormUrlEncoded
    @POST("home/feedback")
    fun submitFeedback(@FieldMap map: Map<String, String>): Flowable<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("home/timeLength")
    fun uploadTimeLength(@FieldMap map: Map<String, String>): Flowable<ApiResponse<Any>>
}
