/*
 * Inflates each row's view binding by reflection, wraps it in a BindingViewHolder, and leaves
 * storing, counting and binding items to ModelListAdapter.
 */
package common.binding.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 具有[ViewBinding]的 [ModelListAdapter]简化版
 */
abstract class BindingAdapter<T, VB : ViewBinding> : ModelListAdapter<T> {

    constructor()

    constructor(item: T?) : super(item)

    constructor(list: List<T>?) : super(list)

    protected var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Kept for subclasses; it stays null until the first row view is created.
        context = parent.context
        // 泛型反射技巧
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as? Class<*>
        var binding: VB? = null
        try {
            // Calls the static inflate(LayoutInflater, ViewGroup, boolean) that each generated
            // binding class has, passing false so RecyclerView attaches the row itself.
            binding = bindingClass?.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java)?.invoke(null, LayoutInflater.from(context), parent, false) as VB
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return BindingViewHolder(binding!!)
    }

}
