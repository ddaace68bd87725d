/*
 * Checks that a BindingAdapter subclass shows rows from a list, from one item or from nothing, and
 * reports clicks by position. RowBinding wraps a bare TextView, so no layout resource is needed.
 * TextAdapter writes each item into that view, and textAt creates and binds a holder against a
 * Robolectric FrameLayout to read the text back.
 */
package common.binding.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

class RowBinding private constructor(private val root: TextView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = RowBinding(TextView(inflater.context))
    }
}

class TextAdapter : BindingAdapter<String, RowBinding> {
    constructor(item: String?) : super(item)
    constructor(list: List<String>?) : super(list)

    override fun bindItem(holder: BindingViewHolder, item: String?) {
        holder.getBinding<RowBinding>().root.text = item
    }
}

@RunWith(RobolectricTestRunner::class)
class ModelListAdapterTest {

    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    private fun TextAdapter.textAt(position: Int): CharSequence {
        val holder = onCreateViewHolder(parent, 0)
        onBindViewHolder(holder, position)
        return holder.getBinding<RowBinding>().root.text
    }

    @Test
    fun bindsEachRowOfItsListOrItsSingleItem() {
        val clicked = mutableListOf<Int>()
        val list = TextAdapter(listOf("a", "b"))
        list.onItemClickListener = common.ui.adapter.listener.OnItemClickListener { clicked.add(it) }
        // addData is expected to append: two listed items plus one added gives 3 rows, with "c" at
        // position 2.
        list.addData(listOf("c"))
        assertEquals(3, list.itemCount)
        assertEquals("c", list.textAt(2))
        val holder = list.onCreateViewHolder(parent, 0)
        list.onBindViewHolder(holder, 1)
        holder.itemView.performClick()
        assertEquals(listOf(1), clicked)

        val single = TextAdapter("only")
        assertEquals(1, single.itemCount)
        assertEquals("only", single.textAt(0))
        // The cast selects the single-item constructor over the list one; a null item is expected
        // to give no row at all.
        assertEquals(0, TextAdapter(null as String?).itemCount)
    }
}
