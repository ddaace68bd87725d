/*
 * Holds one order as the server sends it; every field is optional text.
 */
package com.bellerio.account.model

data class OrderModel(
    val orderNo: String? = null,
    val title: String? = null,
    val amount: String? = null,
    val createTime: String? = null,
    val status: String? = null
)
