package com.bellerio.account.model

/**
 * Answer to an SMS code request: the token that goes back with the code on register.
 */
data class SmsModel(
    val smsToken: String? = null
)
