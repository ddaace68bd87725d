package com.bellerio.common.model

/**
 * The signed-in account. token is sent only when signing in; balance is the recording time left, in
 * seconds.
 */
data class UserModel(
    val token: String? = null,
    val mobile: String? = null,
    val userType: String? = null,
    val balance: Long = 0
)
