/*
 * Gives each screen a fixed start-up order and a shared teardown: onCreate inflates the binding
 * found by reflection, sets it as content and then calls the four init hooks, while onDestroy
 * hides the loading dialog, disposes every subscription and detaches every presenter.
 * attachPresenter and bindingClass are shared with BaseFragment.
 */
package com.bellerio.common.base

import android.app.Dialog
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView
import app.core.common.display.StatusBar
import com.bellerio.common.base.page.PageParams
import core.app.common.base.mvp.Navigator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Base of every screen: inflates the VB named by the subclass, keeps its presenters and
 * subscriptions until the screen is destroyed.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), BaseView {

    /**
     * The binding class's static inflate(LayoutInflater) is called through reflection on first
     * access, which onCreate makes.
     */
    @Suppress("UNCHECKED_CAST")
    @get:JvmName("binding")
    val binding: VB by lazy {
        bindingClass(javaClass).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
    }

    /**
     * The JvmName on the property getter frees the JVM name getBinding for this function; without
     * it the two would clash.
     */
    fun getBinding(): VB = binding

    val statusBar by lazy { StatusBar(this) }

    private val presenters = mutableListOf<BasePresenter<*>>()
    private val disposables = CompositeDisposable()
    private var loadingDialog: Dialog? = null

    /**
     * Content is set before the hooks so views exist when initView runs; initTitle comes last,
     * after data loading has started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initListener()
        initData()
        initTitle()
    }

    open fun initView() {}

    open fun initListener() {}

    open fun initData() {}

    open fun initTitle() {}

    /**
     * Creates the presenter with this screen attached as its view; it is detached on destroy.
     */
    fun <P : BasePresenter<*>> createPresenter(cls: Class<P>): P = attachPresenter(cls, this, presenters)

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun setOnClickListeners(listener: View.OnClickListener, vararg views: View) {
        views.forEach { it.setOnClickListener(listener) }
    }

    fun addTextChangedListeners(watcher: TextWatcher, vararg views: EditText) {
        views.forEach { it.addTextChangedListener(watcher) }
    }

    fun getInputText(editText: EditText): String = editText.text.toString()

    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        // One dialog is built on first use and reused; a touch outside does not cancel it.
        val dialog = loadingDialog ?: Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(context))
            setCanceledOnTouchOutside(false)
        }.also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun finishPresent() {
        hideLoading()
    }

    override fun jump(path: String, params: PageParams) {
        Navigator.navigate(this, path, params)
    }

    /**
     * Dismissing first keeps the dialog from outliving its window; after dispose, any later
     * addDisposable disposes the new item at once, as CompositeDisposable does.
     */
    override fun onDestroy() {
        hideLoading()
        disposables.dispose()
        presenters.forEach { it.detachView() }
        presenters.clear()
        super.onDestroy()
    }
}

/**
 * Creates the presenter, attaches view to it and keeps it in presenters, which the screen detaches on destroy.
 */
internal fun <P : BasePresenter<*>> attachPresenter(cls: Class<P>, view: BaseView, presenters: MutableList<BasePresenter<*>>): P {
    // Needs a no-argument constructor reachable by reflection; otherwise newInstance throws and
    // nothing is attached.
    val presenter = cls.getDeclaredConstructor().newInstance()
    @Suppress("UNCHECKED_CAST")
    (presenter as BasePresenter<BaseView>).attachView(view)
    presenters.add(presenter)
    return presenter
}

/**
 * The ViewBinding class given as type argument somewhere up the screen's class hierarchy.
 */
@Suppress("UNCHECKED_CAST")
internal fun bindingClass(screen: Class<*>): Class<out ViewBinding> {
    // Walks superclasses from the screen upward. Example: LoginActivity :
    // BaseActivity<ActivityLoginBinding> yields ActivityLoginBinding at the first step; for Child
    // : LoginActivity, Child's plain superclass is passed over and the next step finds it.
    var type: Type? = screen.genericSuperclass
    while (type != null) {
        val raw = if (type is ParameterizedType) {
            // Type variables such as VB are not Class objects and are skipped; the return leaves
            // bindingClass itself, not just the lambda.
            type.actualTypeArguments.firstOrNull { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) }
                ?.let { return it as Class<out ViewBinding> }
            type.rawType as Class<*>
        } else {
            type as Class<*>
        }
        type = raw.genericSuperclass
    }
    // Reached when the walk passes Object without a match, as for a subclass that still leaves VB
    // generic.
    throw IllegalStateException("${screen.name} names no ViewBinding type")
}
