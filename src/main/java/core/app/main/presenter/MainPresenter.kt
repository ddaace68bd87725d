/*
 * Runs one user-info query, moves its result to the UI thread, and saves it through AccountHelper.
 * The subscription goes to the base presenter through addSubscribe rather than being kept here.
 */
package core.app.main.presenter

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView
import app.common.http.subscribe.BaseSubscribeHandler
import app.common.rx.scheduler.RxSchedulers
import com.bellerio.account.subscribe.AccountSubscribe
import com.bellerio.common.model.UserModel
import com.bellerio.common.utils.helper.AccountHelper

class MainPresenter : BasePresenter<BaseView>() {
    /**
     * Refreshes the signed-in account's data that the main screen reads from AccountHelper.
     */
    fun loadData() {
        addSubscribe(
            AccountSubscribe.queryUserInfo()
                .compose(RxSchedulers.applyIO_UI())
                .subscribeWith(object : BaseSubscribeHandler<UserModel>() {
                    override fun onResultSuccess(data: UserModel?) {
                        // Calling super first keeps the base handler's own success handling before
                        // the save.
                        super.onResultSuccess(data)
                        // A null body is ignored, so the account saved earlier stays as it was.
                        data?.let { AccountHelper.save(it) }
                    }
                })
        )
    }
}
