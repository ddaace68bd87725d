/*
 * Fills an ItemOrderBinding row from each OrderModel that the BindingAdapter gives it, formatting
 * the amount and order number with string resources.
 */
package app.module.account.adapter

import com.bellerio.account.R
import com.bellerio.account.databinding.ItemOrderBinding
import com.bellerio.account.model.OrderModel
import common.binding.recycler.BindingAdapter
import common.binding.recycler.BindingViewHolder

/**
 * One row per order: title, amount, order number, time and status.
 */
class OrderAdapter(list: List<OrderModel>) : BindingAdapter<OrderModel, ItemOrderBinding>(list) {

    override fun bindItem(holder: BindingViewHolder, item: OrderModel?) {
        val binding = holder.getBinding<ItemOrderBinding>()
        val context = binding.root.context
        binding.tvOrderTitle.text = item?.title
        // With a null item, title, time and status are set to null, while amount and order number
        // still show their format with an empty value.
        binding.tvOrderAmount.text = context.getString(R.string.account_order_amount, item?.amount ?: "")
        binding.tvOrderNo.text = context.getString(R.string.account_order_no, item?.orderNo ?: "")
        binding.tvOrderTime.text = item?.createTime
        binding.tvOrderStatus.text = item?.status
    }
}
