/*
 * Mirrors BaseActivity for fragments, but binds per view: onCreateView inflates a fresh binding
 * each time, onViewCreated runs the init hooks, and onDestroyView clears subscriptions while
 * presenters stay attached until onDestroy. It also adds onVisible, raised from onResume and from
 * hidden-state changes that pass down to shown child pages.
 */
package com.bellerio.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView
import com.bellerio.common.base.page.PageParams
import core.app.common.base.mvp.Navigator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Base of every page fragment: inflates the VB named by the subclass for each view it creates.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment(), BaseView {

    @get:JvmName("binding")
    lateinit var binding: VB
        private set

    fun getBinding(): VB = binding

    private val presenters = mutableListOf<BasePresenter<*>>()
    private val disposables = CompositeDisposable()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        binding = bindingClass(javaClass)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, inflater, container, false) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initData()
    }

    open fun initView() {}

    open fun initListener() {}

    open fun initData() {}

    /**
     * Called each time the page comes into sight: on resume while neither it nor a parent is
     * hidden, and when it or a parent is shown again after a hide.
     */
    open fun onVisible() {}

    override fun onResume() {
        super.onResume()
        var fragment: Fragment? = this
        while (fragment != null) {
            // Any hidden ancestor suppresses onVisible, since a shown child of a hidden parent is
            // not on screen.
            if (fragment.isHidden) return
            fragment = fragment.parentFragment
        }
        onVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the fragment whose hidden flag changed gets this call, so notifyVisible pushes it
        // down to its own shown, resumed child pages. A page not resumed yet gets onVisible from
        // onResume later.
        if (!hidden && isResumed) notifyVisible()
    }

    private fun notifyVisible() {
        onVisible()
        childFragmentManager.fragments.forEach {
            if (it is BaseFragment<*> && !it.isHidden && it.isResumed) it.notifyVisible()
        }
    }

    /**
     * Creates the presenter with this page attached as its view; it is detached on destroy.
     */
    fun <P : BasePresenter<*>> createPresenter(cls: Class<P>): P = attachPresenter(cls, this, presenters)

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun showToast(msg: String) {
        context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Goes to the host screen's dialog; a host that is not a BaseView shows nothing.
     */
    override fun showLoading() {
        (activity as? BaseView)?.showLoading()
    }

    override fun hideLoading() {
        (activity as? BaseView)?.hideLoading()
    }

    override fun finishPresent() {
        hideLoading()
    }

    override fun jump(path: String, params: PageParams) {
        activity?.let { Navigator.navigate(it, path, params) }
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same container accepts subscriptions from the next
        // view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenters.forEach { it.detachView() }
        presenters.clear()
        super.onDestroy()
    }
}
