/*
 * Same shape as the audio and video timer contracts, but its RecordTimerView is its own type, so
 * only presenters built on this RecordTimerPresenterBase are typed for this screen's view.
 */
package app.module.home.presenter.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView
import com.bellerio.map.model.MapModel

interface ScreenRecordTimerContract {

    interface RecordTimerView : BaseView {
        fun onReportSuccess()

        /**
         * code is 1000 when the balance is used up, 0 for any other refusal and -1 without a response.
         */
        fun onReportFailed(code: Int)

        fun onLocationResult(model: MapModel)
    }

    abstract class RecordTimerPresenterBase : BasePresenter<RecordTimerView>() {
        abstract fun reportTimer(isFirst: Boolean, timerCount: String?)

        abstract fun requestLocation()
    }
}
