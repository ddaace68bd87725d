/*
 * Declares a view whose only callback takes a MapModel, and a presenter base, typed on that view,
 * with one argument-free request.
 */
package app.module.home.presenter.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView
import com.bellerio.map.model.MapModel

interface LocationContract {

    interface LocationView : BaseView {
        fun onLocationResult(model: MapModel)
    }

    abstract class LocationPresenterBase : BasePresenter<LocationView>() {
        abstract fun requestLocation()
    }
}
