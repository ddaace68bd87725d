/*
 * Keeps a row's ViewBinding and hands it back, unchecked, as whichever binding type the caller
 * names.
 */
package common.binding.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 具有binding的Item子项
 */
open class BindingViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> getBinding(): VB {
        return binding as VB
    }

}
