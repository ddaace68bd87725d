/*
 * Declares the screen calls that all presenters share; BasePresenter is typed on it, so every
 * contract's view extends it.
 */
package app.common.base.mvp

import com.bellerio.common.base.page.PageParams

/**
 * What every presenter may call on its screen.
 */
interface BaseView {
    fun showLoading()

    fun hideLoading()

    /**
     * Ends the loading state that a request raised, once the request completes.
     */
    fun finishPresent()

    /**
     * Opens the screen whose route is path, with params as its extras.
     */
    fun jump(path: String, params: PageParams)
}
