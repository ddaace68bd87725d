/*
 * Pairs a version string with a url; both default to null.
 */
package com.bellerio.common.model

data class VersionModel(
    val version: String? = null,
    val url: String? = null
)
