/*
 * Adds a loadMore hook to XRefreshTopListener, so one listener takes both refresh and load-more
 * calls.
 */
package app.module.common.widget.xrecycler.refresh.listener

import app.core.common.widget.recycler.refresh.listener.XRefreshTopListener

/**
 * Pull to refresh, and load more once the list is scrolled to its end.
 */
interface OnXRefreshListener : XRefreshTopListener {
    fun loadMore()
}
