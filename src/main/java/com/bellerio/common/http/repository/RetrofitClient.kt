/*
 * Hands out Retrofit service proxies from one cached Retrofit instance. It rebuilds that instance
 * whenever AppConfig.BASE_URL no longer matches the cached base URL, so a changed server address
 * takes effect on the next call. The interceptor reads the token from AccountHelper on every
 * request rather than once, so signing in or out needs no rebuild.
 */
package com.bellerio.common.http.repository

import app.module.common.config.AppConfig
import com.bellerio.common.utils.helper.AccountHelper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the server's API on AppConfig.BASE_URL. Each request carries the signed-in account's token.
 */
object RetrofitClient {
    private var retrofit: Retrofit? = null

    /**
     * Synchronized so that concurrent callers neither build two clients nor read a half-set field.
     */
    @JvmStatic
    @Synchronized
    fun <T> create(service: Class<T>): T {
        val baseUrl = AppConfig.BASE_URL
        var current = retrofit
        if (current == null || current.baseUrl().toString() != baseUrl) {
            val client = OkHttpClient.Builder()
                .addInterceptor(Interceptor { chain ->
                    val token = AccountHelper.getToken()
                    val request = chain.request()
                    chain.proceed(
                        if (token == null) request else request.newBuilder().header("token", token).build()
                    )
                })
                .build()
            current = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
            retrofit = current
        }
        return current!!.create(service)
    }
}
