/*
 * Declares the version-check MVP pair: checkVersion takes no arguments, and the view receives a
 * nullable VersionModel.
 */
package app.account.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView
import com.bellerio.common.model.VersionModel

interface VersionContract {

    interface VersionView : BaseView {
        fun showVersion(data: VersionModel?)
    }

    abstract class VersionPresenter : BasePresenter<VersionView>() {
        abstract fun checkVersion()
    }
}
