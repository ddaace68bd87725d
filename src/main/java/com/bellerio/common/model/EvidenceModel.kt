package com.bellerio.common.model

/**
 * One row of an evidence list. type is "1" photo, "2" audio, "3" video or "4" screen recording.
 */
data class EvidenceModel(
    val baoquan: String? = null,
    val type: String? = null,
    val title: String? = null,
    val createTime: String? = null
)
