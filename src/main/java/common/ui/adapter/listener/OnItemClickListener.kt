/*
 * Callback given a row's position; a Kotlin lambda can implement it.
 */
package common.ui.adapter.listener

fun interface OnItemClickListener {
    fun onItemClick(position: Int)
}
