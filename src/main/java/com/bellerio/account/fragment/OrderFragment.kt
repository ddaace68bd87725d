/*
 * Shows a paged list of orders in a RecyclerView, fetched through OrderPresenter and delivered
 * back to showOrders. refreshData resets pageList and requests the first page, and loadMore
 * requests further pages only while pageList.onLoad allows it. showOrders clears rows on a
 * refresh, appends new items and writes totalCount and currentCount back into pageList. A refresh
 * runs each time the fragment becomes visible and when the empty view is clicked.
 */
package com.bellerio.account.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.module.account.adapter.OrderAdapter
import app.module.account.presenter.OrderPresenter
import app.account.contract.OrderListContract
import app.module.common.widget.xrecycler.refresh.listener.OnXRefreshListener
import com.bellerio.account.R
import com.bellerio.account.databinding.FragmentOrderBinding
import com.bellerio.account.model.OrderModel
import com.bellerio.common.base.BaseFragment
import com.bellerio.common.base.page.PageHandler
import com.bellerio.common.base.page.PageList
import com.bellerio.common.model.PageModel

class OrderFragment : BaseFragment<FragmentOrderBinding>(), OnXRefreshListener, OrderListContract.OrderListView {

    /**
     * The "requestId" argument; when it equals "0", refreshData sends no request and shows the
     * empty view at once.
     */
    private val type by lazy { arguments?.getString("requestId", "") }

    private val adapter by lazy { OrderAdapter(arrayListOf()) }
    private val pageList by lazy { PageList() }

    private val presenter by lazy { createPresenter(OrderPresenter::class.java) }

    override fun initView() {
        super.initView()
        binding.xrvOrder.recyclerView.layoutManager = GridLayoutManager(context,1)
        binding.xrvOrder.recyclerView.adapter = adapter
        // With autoReFresh false, loading starts only from onVisible, the empty-view click or the
        // refresh listener.
        binding.xrvOrder.initRecycler(0,0,autoReFresh = false,excByXRefresh = false)
    }

    override fun onLoadError(error: Throwable?, errorMsg: String?) {
        PageHandler.setListEmptyState(binding.xrvOrder, isSuccessFul = false, errorMsg = errorMsg, viewSize = adapter.data.size, emptyViewImage = R.mipmap.img_data_order_empty, text = "无订单")
    }

    override fun refreshData() {
        if ("0" == type) {
            binding.xrvOrder.setVisibilityEmptyView(View.VISIBLE)
            binding.xrvOrder.showEmptyView(R.mipmap.img_data_order_empty,"无订单")
            binding.xrvOrder.finishRefresh()
            return
        }
        pageList.onRefresh()
        presenter.requestOrders(pageList)
    }

    override fun showOrders(model: PageModel<OrderModel>?) {
        binding.xrvOrder.finishRefresh()
        binding.xrvOrder.setVisibilityEmptyView(View.GONE)
        // model must be non-null here; a null response throws at this line.
        pageList.totalCount = model!!.count
        // Rows are cleared only on a refresh, so a load-more page is appended after the existing
        // rows.
        if (pageList.hasRefresh) {
            adapter.data.clear()
        }
        val items = model.list
        if (items.isNotEmpty()) {
            adapter.addData(items)
        }else if (adapter.data.size == 0) {
            binding.xrvOrder.setVisibilityEmptyView(View.VISIBLE)
            binding.xrvOrder.showEmptyView(R.mipmap.img_data_order_empty,"无订单")
        }
        // currentCount follows the rows actually shown, next to totalCount from the server, for
        // the next onLoad check.
        pageList.currentCount = adapter.data.size
    }

    override fun loadMore() {
        // When onLoad returns false, no request is sent and only the refresh indicator is stopped.
        if (pageList.onLoad()) {
            presenter.requestOrders(pageList)
        }else{
            binding.xrvOrder.finishRefresh()
        }
    }

    override fun onVisible() {
        super.onVisible()
        refreshData()
    }

    override fun initListener() {
        super.initListener()
        binding.xrvOrder.setOnEmptyViewClickListener { refreshData() }
        binding.xrvOrder.setOnXRefreshListener(this)
    }
}
