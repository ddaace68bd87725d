/*
 * Carries one image's url, which is null when none is set.
 */
package com.bellerio.common.model

data class ImageInfoModel(
    val url: String? = null
)
