/*
 * Called by XRecyclerView when its visible empty view is tapped.
 */
package app.core.common.widget.recycler.listener

fun interface OnEmptyViewClickListener {
    fun onEmptyViewClick()
}
