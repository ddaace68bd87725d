/*
 * Gives static access to HomeApi. Each call makes a fresh proxy through RetrofitClient, and the
 * returned Flowable sends nothing until it is subscribed.
 */
package com.bellerio.home.subscribe

import com.bellerio.common.http.repository.ApiResponse
import com.bellerio.common.http.repository.RetrofitClient
import io.reactivex.rxjava3.core.Flowable

/**
 * Holds no state; callers supply the complete field maps.
 */
object HomeSubscribe {
    /**
     * Sends one feedback entry: content, type and the device's details.
     */
    @JvmStatic
    fun submitFeedback(map: Map<String, String>): Flowable<ApiResponse<Any>> =
        RetrofitClient.create(HomeApi::class.java).submitFeedback(map)

    /**
     * Reports how long the recording has run: fields timeLength (seconds, "0" when it starts) and
     * appType. The code tells whether the account's balance allows more.
     */
    @JvmStatic
    fun uploadTimeLength(map: Map<String, String>): Flowable<ApiResponse<Any>> =
        RetrofitClient.create(HomeApi::class.java).uploadTimeLength(map)
}
