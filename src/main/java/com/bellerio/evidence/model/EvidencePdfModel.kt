package com.bellerio.evidence.model

/**
 * The certificate of one evidence record; url is empty when it has none.
 */
data class EvidencePdfModel(
    val url: String? = null
)
