package com.bellerio.common.model

/**
 * One evidence record whose upload did not succeed.
 */
data class EvidenceExtrasModel(
    val baoquan: String? = null,
    val type: String? = null,
    val title: String? = null,
    val createTime: String? = null
)
