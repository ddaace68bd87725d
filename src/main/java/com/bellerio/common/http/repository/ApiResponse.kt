package com.bellerio.common.http.repository

/**
 * The server's answer to every request: code 200 means success, msg tells the user why otherwise.
 */
data class ApiResponse<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
)
