package com.bellerio.account.model

/**
 * A real-name recognition: its certifyId, and whether it passed once queried.
 */
data class RecognitionModel(
    val certifyId: String? = null,
    val passed: Boolean = false
)
