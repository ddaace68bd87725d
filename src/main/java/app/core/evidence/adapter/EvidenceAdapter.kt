/*
 * Binds each EvidenceModel into an ItemEvidenceBinding row through BindingAdapter's bindItem hook.
 */
package app.core.evidence.adapter

import com.bellerio.common.model.EvidenceModel
import com.bellerio.evidence.databinding.ItemEvidenceBinding
import common.binding.recycler.BindingAdapter
import common.binding.recycler.BindingViewHolder

/**
 * Rows of uploaded evidence: title, preservation number and time.
 */
class EvidenceAdapter(list: ArrayList<EvidenceModel>) : BindingAdapter<EvidenceModel, ItemEvidenceBinding>(list) {

    override fun bindItem(holder: BindingViewHolder, item: EvidenceModel?) {
        holder.getBinding<ItemEvidenceBinding>().run {
            tvTitle.text = item?.title
            // A null item or baoquan still prints the label, followed by the text null, since the
            // template turns null into that word.
            tvBaoquan.text = "保全号：${item?.baoquan}"
            tvCreateTime.text = item?.createTime
        }
    }
}
