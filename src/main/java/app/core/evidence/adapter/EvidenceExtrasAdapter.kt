/*
 * Uses the same ItemEvidenceBinding row as EvidenceAdapter, so EvidenceExtrasModel rows look the
 * same as EvidenceModel rows; only the item type differs.
 */
package app.core.evidence.adapter

import com.bellerio.common.model.EvidenceExtrasModel
import com.bellerio.evidence.databinding.ItemEvidenceBinding
import common.binding.recycler.BindingAdapter
import common.binding.recycler.BindingViewHolder

/**
 * Rows of evidence whose upload did not succeed: title, preservation number and time.
 */
class EvidenceExtrasAdapter(list: MutableList<EvidenceExtrasModel>) :
    BindingAdapter<EvidenceExtrasModel, ItemEvidenceBinding>(list) {

    override fun bindItem(holder: BindingViewHolder, item: EvidenceExtrasModel?) {
        holder.getBinding<ItemEvidenceBinding>().run {
            tvTitle.text = item?.title
            // As in EvidenceAdapter, a null baoquan is shown as the word null after the label.
            tvBaoquan.text = "保全号：${item?.baoquan}"
            tvCreateTime.text = item?.createTime
        }
    }
}
