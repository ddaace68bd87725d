/*
 * Declares a paged order-list MVP pair: the presenter requests the page described by PageList, and
 * the view receives either a nullable PageModel of orders or an error with a message.
 */
package app.account.contract

import app.common.base.mvp.BasePresenter
import app.common.base.mvp.BaseView
import com.bellerio.account.model.OrderModel
import com.bellerio.common.base.page.PageList
import com.bellerio.common.model.PageModel

interface OrderListContract {

    interface OrderListView : BaseView {
        fun showOrders(data: PageModel<OrderModel>?)
        fun onLoadError(e: Throwable?, msg: String?)
    }

    abstract class OrderListPresenter : BasePresenter<OrderListView>() {
        abstract fun requestOrders(pageList: PageList)
    }
}
