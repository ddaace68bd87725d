package com.bellerio.common.model

/**
 * One page of a list: count is the number of rows the server has in all.
 */
data class PageModel<T>(
    val count: Int = 0,
    val list: List<T> = emptyList()
)
