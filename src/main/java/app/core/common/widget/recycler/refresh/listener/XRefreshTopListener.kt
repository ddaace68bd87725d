/*
 * XRecyclerView calls refreshData on a pull or an automatic refresh.
 */
package app.core.common.widget.recycler.refresh.listener

/**
 * Pull to refresh only.
 */
interface XRefreshTopListener {
    fun refreshData()
}
