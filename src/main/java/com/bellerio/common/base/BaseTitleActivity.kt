/*
 * Places the subclass's view binding root inside a shared base layout that also holds a title
 * container, and lazily builds a TitleBuilder over that container.
 */
package com.bellerio.common.base

import android.view.View
import app.ui.common.widget.title.TitleBuilder
import com.bellerio.common.databinding.ActivityBaseBinding
import androidx.viewbinding.ViewBinding

abstract class BaseTitleActivity<VB : ViewBinding> : BaseActivity<VB>() {

    private val baseBinding: ActivityBaseBinding by lazy { ActivityBaseBinding.inflate(layoutInflater) }

    val titleBuilder: TitleBuilder by lazy { TitleBuilder(this, baseBinding.titleContainer) }


    /**
     * Ignores the passed view: it adds getBinding().root into flBaseContainer, then installs
     * baseBinding.root. Because baseBinding is lazy and shared, titleBuilder works on that same
     * layout whether it is accessed before or after this call.
     */
    override fun setContentView(view: View?) {
        //将当前Activity的VB添加到ActivityBaseBinding中
        baseBinding.flBaseContainer.addView(getBinding().root)
        //设置setContentView为ActivityBaseBinding的根View
        super.setContentView(baseBinding.root)
    }
}
