package com.bellerio.evidence.model

/**
 * One evidence record with the details of its file.
 */
data class EvidenceDetailModel(
    val baoquan: String? = null,
    val type: String? = null,
    val title: String? = null,
    val createTime: String? = null,
    val fileName: String? = null,
    val fileSize: Long = 0,
    val hash: String? = null,
    val address: String? = null
)
