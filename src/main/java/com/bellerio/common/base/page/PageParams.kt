/*
 * Ordered route extras; append chains, and a repeated key overwrites the earlier value.
 */
package com.bellerio.common.base.page

/**
 * Extras handed to the screen that a route opens.
 */
class PageParams {
    val params = LinkedHashMap<String, String?>()

    fun append(key: String, value: String?): PageParams {
        params[key] = value
        return this
    }
}
