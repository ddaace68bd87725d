/*
 * Sends user feedback together with app version and device details, and reflects the request's
 * progress on the attached view. submit gathers the parameters into a map for
 * HomeSubscribe.submitFeedback, applies the shared scheduler transform and registers the
 * subscription through addSubscribe. The observer shows loading when the request starts, passes
 * failure messages to PageHandler, reports success to the view and hides loading on completion.
 */
package app.module.home.presenter

import android.os.Build
import com.bellerio.common.base.page.PageHandler
import com.bellerio.common.http.repository.HttpParams
import com.bellerio.home.subscribe.HomeSubscribe
import app.module.common.config.AppConfig
import app.module.common.network.observer.ResultObserver
import app.module.common.rx.RxSchedulers
import app.module.common.utils.IdentityUtil
import app.module.home.presenter.contract.FeedbackContract.FeedbackPresenterBase

class FeedbackSubmitter : FeedbackPresenterBase() {

    override fun submit(type: String, content: String) {
        addSubscribe(
            HomeSubscribe.submitFeedback(
                HttpParams()
                    .append("content", content)
                    .append("type", type)
                    .append("version", AppConfig.VERSION)
                    .append("mobileName", Build.BRAND)
                    .append("mobileModel", Build.MODEL)
                    .append("mobileVersion", Build.VERSION.INCREMENTAL)
                    .append("versionSystem", Build.VERSION.RELEASE)
                    .append(
                        "processor",
                        if (IdentityUtil.getProcessorName() == "0") {
                            "null"
                        } else {
                            // A processor name of "0" is sent as the string "null". The value sent
                            // here comes from a second call to getProcessorName, separate from the
                            // one compared against "0".
                            IdentityUtil.getProcessorName()
                        }
                    )
                    .append("core", System.getProperty("os.version") ?: "null")
                    .map
            )
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ResultObserver<Any>() {

                    override fun onRequestStart() {
                        super.onRequestStart()
                        // Every view call goes through getView()?., so nothing is shown when no
                        // view is attached.
                        getView()?.showLoading()
                    }

                    override fun onFailure(e: Throwable?, msg: String?) {
                        super.onFailure(e, msg)
                        // Failures go to PageHandler.doResponse with the message rather than to
                        // the view.
                        PageHandler.doResponse(msg)
                    }

                    override fun onSuccess(data: Any?) {
                        super.onSuccess(data)
                        getView()?.onSubmitSuccess()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        getView()?.hideLoading()
                    }
                })
        )
    }
}
