/*
 * Starts a location request through the LocationUtil instance and forwards each MapModel the
 * callback reports to the attached view, when one is attached.
 */
package app.module.home.presenter

import com.bellerio.map.model.MapModel
import com.bellerio.map.utils.LocationUtil
import app.module.home.presenter.contract.LocationContract.LocationPresenterBase

class LocationPresenter : LocationPresenterBase() {
    override fun requestLocation() {
        LocationUtil.getInstance().startLocation(
            object : LocationUtil.LocationCallback() {
                override fun onLocation(model: MapModel) {
                    getView()?.onLocationResult(model)
                }
            }
        )
    }
}
