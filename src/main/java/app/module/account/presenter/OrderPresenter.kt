/*
 * Loads one page of orders for the order list view. requestOrders sends the page number through
 * AccountSubscribe.queryOrders, composes RxSchedulers.applyIO_UI and passes the subscription to
 * addSubscribe. The BaseSubscribeHandler runs its own handling first, then forwards the data or
 * the failure to the view.
 */
package app.module.account.presenter

import app.account.contract.OrderListContract
import app.common.http.subscribe.BaseSubscribeHandler
import app.common.rx.scheduler.RxSchedulers
import com.bellerio.account.model.OrderModel
import com.bellerio.account.subscribe.AccountSubscribe
import com.bellerio.common.base.page.PageList
import com.bellerio.common.http.repository.HttpParams
import com.bellerio.common.model.PageModel

class OrderPresenter : OrderListContract.OrderListPresenter() {
    /**
     * Only the page number is read from pageList.
     */
    override fun requestOrders(pageList: PageList) {
        // The page goes as a string, so page 2 sends "page"="2".
        addSubscribe(
            AccountSubscribe.queryOrders(
                HttpParams()
                    .append("page", pageList.page.toString())
                    .getMap())
                .compose(RxSchedulers.applyIO_UI())
                .subscribeWith(object : BaseSubscribeHandler<PageModel<OrderModel>>() {
                    override fun onResultSuccess(data: PageModel<OrderModel>?) {
                        super.onResultSuccess(data)
                        // If no view is attached the result is dropped. A null data is passed on
                        // as null.
                        view?.showOrders(data)
                    }

                    override fun onFailure(e: Throwable?, msg: String?) {
                        super.onFailure(e, msg)
                        view?.onLoadError(e, msg)
                    }
                })
        )
    }
}
