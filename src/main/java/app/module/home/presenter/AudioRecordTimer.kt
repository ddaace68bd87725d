/*
 * Reports elapsed recording time to the server and asks for the device location for the view.
 * reportTimer builds timeLength and appType and sends them through HomeSubscribe.uploadTimeLength,
 * composed with RxSchedulers.applySchedulers. It gives addSubscribe the ResponseObserver it
 * subscribes. Each reply's code picks the view callback, and isToast, the only state shared across
 * replies, decides whether the near-timeout warning shows. requestLocation does not touch that
 * state and only forwards LocationUtil's result.
 */
package app.module.home.presenter

import com.bellerio.common.base.page.PageHandler
import com.bellerio.common.http.repository.ApiResponse
import com.bellerio.common.http.repository.HttpParams
import com.bellerio.common.utils.helper.AccountHelper
import com.bellerio.home.subscribe.HomeSubscribe
import com.bellerio.map.model.MapModel
import com.bellerio.map.utils.LocationUtil
import app.module.common.network.observer.ResponseObserver
import app.module.common.rx.RxSchedulers
import app.module.home.presenter.contract.AudioRecordTimerContract.RecordTimerPresenterBase

/**
 * Reports recording time with appType "2". ScreenRecordTimer and VideoRecordTimer follow the same
 * code path with other appType values.
 */
class AudioRecordTimer : RecordTimerPresenterBase() {

    // Set once the timeout warning has been shown, so it is shown only once
    private var isToast = false

    /**
     * A first report always sends timeLength "0" and ignores timerCount. Later reports pass
     * timerCount through as given, even when it is null.
     */
    override fun reportTimer(
        isFirst: Boolean,
        timerCount: String?
    ) {
        addSubscribe(
            HomeSubscribe.uploadTimeLength(
                HttpParams()
                    .append("timeLength", if (isFirst) "0" else timerCount)
                    .append("appType", "2")
                    .map
            )
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ResponseObserver<ApiResponse<Any>>(){
                    // ResponseObserver.onError calls this with a null response, so a request that
                    // never reaches the server takes the -1 branch. error is never read, so the
                    // view does not see the cause.
                    override fun onResponse(response: ApiResponse<Any>?, error: Throwable?) {
                        // ResponseObserver's onResponse is empty, so this call adds nothing.
                        super.onResponse(response, error)
                        if (response != null) {
                            // Code 1001 counts as success, like 200. Code 1000 reports failure
                            // 1000, any other code reports 0, and a null response reports -1. Code
                            // 408 logs the account out with no view callback.
                            when (response.code) {
                                200 -> getView()?.onReportSuccess()
                                1000 -> {
                                    PageHandler.doResponse("账户积分不足")
                                    // Every failure path clears isToast, so a later 1001 shows the
                                    // warning again. A 200 leaves it set.
                                    isToast = false
                                    getView()?.onReportFailed(1000)
                                }
                                // isToast is left as it was on 408.
                                408 -> AccountHelper.logout()
                                // Trace: a 1001 warns and sets isToast, and a second 1001 only
                                // reports success. A 200 leaves isToast set, so the next 1001
                                // stays silent. A 500 shows its msg and clears isToast, so the
                                // 1001 after that warns again.
                                1001 -> {
                                    // The warning appears for the first 1001 only, while later
                                    // 1001 replies still report success.
                                    if (!isToast) {
                                        isToast = true
                                        PageHandler.doResponse("取证即将超时，5分钟后自动结束录制")
                                    }
                                    getView()?.onReportSuccess()
                                }
                                else -> {
                                    // The server's msg is shown for any code not matched above.
                                    PageHandler.doResponse(response.msg)
                                    isToast = false
                                    getView()?.onReportFailed(0)
                                }
                            }
                        } else {
                            // With no response, isToast is cleared as on the coded failures, and
                            // no message is shown.
                            isToast = false
                            getView()?.onReportFailed(-1)
                        }
                    }
                })
        )
    }

    override fun requestLocation() {
        // Each call starts a new location request. Results reach the view only if one is attached
        // when the callback fires.
        LocationUtil.getInstance().startLocation(
            object : LocationUtil.LocationCallback() {
                override fun onLocation(model: MapModel) {
                    getView()?.onLocationResult(model)
                }
            }
        )
    }
}
