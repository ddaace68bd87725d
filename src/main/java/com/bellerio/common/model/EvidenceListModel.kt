package com.bellerio.common.model

/**
 * The evidence whose upload did not succeed.
 */
data class EvidenceListModel(
    val list: List<EvidenceExtrasModel> = emptyList()
)
