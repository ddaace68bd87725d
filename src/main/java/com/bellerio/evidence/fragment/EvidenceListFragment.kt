/*
 * Shows a paged list of evidence records for one request id in a single-column recycler,
 * requesting pages through the presenter and rendering replies in the View callbacks. initData,
 * pull-to-refresh and a tap on the empty view all go through refreshData, which resets the shared
 * PageList before requesting; loadMore advances it instead. showEvidenceListPage clears rows only
 * after a refresh, appends new ones, then writes the loaded total back into PageList. An RxBus
 * update event reloads the list when its extra matches this fragment's id, or always when the id
 * is "0".
 */
package com.bellerio.evidence.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bellerio.common.base.BaseFragment
import com.bellerio.common.base.page.PageHandler
import com.bellerio.common.base.page.PageList
import com.bellerio.common.bus.RxBus
import com.bellerio.common.bus.RxEvent
import com.bellerio.common.model.EvidenceModel
import com.bellerio.common.model.PageModel
import com.bellerio.evidence.databinding.FragmentEvidenceListBinding
import app.core.evidence.R
import app.core.evidence.adapter.EvidenceAdapter
import app.evidence.presenter.EvidenceTypePresenter
import app.evidence.presenter.contract.EvidenceTypeContract
import app.core.common.widget.recycler.listener.OnEmptyViewClickListener
import app.module.common.widget.xrecycler.refresh.listener.OnXRefreshListener
import common.ui.adapter.listener.OnItemClickListener
import io.reactivex.rxjava3.functions.Consumer

class EvidenceListFragment : BaseFragment<FragmentEvidenceListBinding>(), EvidenceTypeContract.View,
    OnXRefreshListener {

    /**
     * Bundle.getString returns the empty-string default when the key is missing, but yields null
     * when there are no arguments at all.
     */
    private val type by lazy { arguments?.getString("requestId","") }
    private val adapter by lazy { EvidenceAdapter(ArrayList()) }
    private val pageList by lazy { PageList() }
    private val presenter by lazy { createPresenter(EvidenceTypePresenter::class.java) }

    override fun initView() {
        super.initView()
        getBinding().xrvEvidence.recyclerView.run {
            layoutManager = GridLayoutManager(context, 1)
            adapter = this@EvidenceListFragment.adapter
        }
        getBinding().xrvEvidence.initRecycler(0, 0, false, false)
    }

    override fun showEvidenceListPage(model: PageModel<EvidenceModel>?) {
        getBinding().xrvEvidence.finishRefresh()
        getBinding().xrvEvidence.setVisibilityEmptyView(View.GONE)
        // Stores the reported total; the current count set at the end of this method is the other
        // half of the paging state.
        pageList.setTotalCount(model!!.count)
        // Only a refresh replaces the rows; a load-more reply appends to what is already shown.
        if (pageList.hasRefresh) {
            adapter.data.clear()
        }
        model.list.run {
            if (isNotEmpty()) {
                adapter.addData(this)
            } else if (adapter.data.isEmpty()) {
                getBinding().xrvEvidence.setVisibilityEmptyView(View.VISIBLE)
                getBinding().xrvEvidence.showEmptyView(
                    R.mipmap.img_data_empty,
                    "无证据"
                )
            }
        }
        // Uses the adapter size rather than the page size, so after two pages of 10 rows the
        // current count is 20.
        pageList.setCurrentCount(adapter.data.size)
    }

    override fun initListener() {
        super.initListener()
        addDisposable(
            RxBus.instance.ofType(RxEvent::class.java).subscribe(
                Consumer { rxEvent ->
                    when (rxEvent.action) {
                        "com.bellerio.gxevidence.APP_EVIDENCE_UPDATE" -> {
                            // The reload is posted to the UI thread because it touches views.
                            activity?.runOnUiThread {
                                // With an id of "0" every update event triggers a reload;
                                // otherwise the event's string extra must equal this fragment's
                                // id.
                                if ("0" == type || rxEvent.getStringExtra() == type) {
                                    refreshData()
                                }
                            }
                        }
                    }
                }
            )
        )
        getBinding().xrvEvidence.setOnEmptyViewClickListener(object : OnEmptyViewClickListener {
            override fun onEmptyViewClick() {
                refreshData()
            }
        })
        getBinding().xrvEvidence.setOnXRefreshListener(this@EvidenceListFragment)
        adapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                presenter.loadDetail(
                    adapter.data[position].baoquan
                )
            }
        }
    }

    override fun refreshData() {
        // Resetting paging first makes the reply count as a refresh, so showEvidenceListPage
        // clears the old rows.
        pageList.onRefresh()
        presenter.loadEvidenceListByType(pageList, type!!)
    }

    override fun initData() {
        super.initData()
        refreshData()
    }

    /**
     * Hands the message and the current row count to PageHandler, which sets the list's empty or
     * error state.
     */
    override fun showError(e: Throwable?, msg: String?) {
        PageHandler.setListEmptyState(
            getBinding().xrvEvidence,
            false,
            msg,
            adapter.data.size,
            R.mipmap.img_data_empty,
            "无证据"
        )
    }

    override fun loadMore() {
        // onLoad reports whether another page may be requested; if not, the refresh indicator is
        // stopped and no request is sent.
        if (pageList.onLoad()) {
            presenter.loadEvidenceListByType(pageList, type!!)
        } else {
            getBinding().xrvEvidence.finishRefresh()
        }
    }
}
