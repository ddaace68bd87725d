package com.bellerio.map.model

/**
 * A position from the device's location service; accuracy is in metres.
 */
data class MapModel(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val accuracy: Float = 0f,
    val provider: String? = null
)
