/*
 * Serves either one nullable item or a list of items, and the constructor fixes which mode is
 * used. In List mode rows come from data and the count is its size; in Model mode there is at most
 * one row, built from item. Each bind sets a click callback with the row position, then passes the
 * chosen value to the subclass's bindItem.
 */
package common.binding.recycler

import androidx.recyclerview.widget.RecyclerView
import com.bellerio.common.base.binding.BaseItemType
import common.ui.adapter.listener.OnItemClickListener

abstract class ModelListAdapter<T> : RecyclerView.Adapter<BindingViewHolder> {

    /**
     * Only the list constructor, given a non-null list, switches this to List; every other path
     * stays Model.
     */
    private var itemType: BaseItemType = BaseItemType.Model

    val data: MutableList<T> = mutableListOf()

    var item: T? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onItemClickListener: OnItemClickListener? = null

    constructor()

    constructor(item: T?) {
        itemType = BaseItemType.Model
        item?.let {
            this.item = it
            itemType = BaseItemType.Model
        }
    }

    constructor(list: List<T>?) {
        itemType = BaseItemType.Model
        list?.let {
            addData(it)
            itemType = BaseItemType.List
        }
    }

    fun addData(value: List<T>) {
        // Identity check: passing data itself would clear the source it copies from, so that case
        // copies it first.
        if (value !== data) {
            if (value.isNotEmpty()) {
                data.addAll(value)
            }
        } else {
            // 在用自身给自身赋值时 先缓存数据 再进行赋值 防止clear后添加到空列表
            if (value.isNotEmpty()) {
                val list = ArrayList(value)
                data.clear()
                data.addAll(list)
            } else {
                data.clear()
            }
        }
        notifyDataSetChanged()
    }


    /**
     * 绑定子项数据
     */
    abstract fun bindItem(holder: BindingViewHolder, item: T?)

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(position)
        }
        bindItem(holder, when (itemType) {
            BaseItemType.List -> data[position]
            BaseItemType.Model -> item
        })
    }

    override fun getItemCount(): Int {
        return when (itemType) {
            BaseItemType.List -> data.size
            // A null item gives no rows, so bindItem is never called with it in this mode.
            BaseItemType.Model -> if (item == null) 0 else 1
        }
    }

}
