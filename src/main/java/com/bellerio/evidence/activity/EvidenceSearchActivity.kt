/*
 * Searches evidence by keyword, one page at a time. The search button, a tap on the empty view and
 * the list's refresh listener call refreshData and loadMore. Both pass the shared PageList and the
 * current keyword to EvidenceKeywordPresenter, which answers through showEvidencePage or
 * showError. PageList decides the page number and whether the results replace or extend the
 * adapter's rows.
 */
package com.bellerio.evidence.activity

import androidx.recyclerview.widget.GridLayoutManager
import app.core.evidence.adapter.EvidenceAdapter
import app.evidence.presenter.EvidenceKeywordPresenter
import app.evidence.presenter.contract.EvidenceKeywordContract
import app.module.common.widget.xrecycler.refresh.listener.OnXRefreshListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.bellerio.common.base.BaseTitleActivity
import com.bellerio.common.base.page.PageHandler
import com.bellerio.common.base.page.PageList
import com.bellerio.common.model.EvidenceModel
import com.bellerio.common.model.PageModel
import com.bellerio.evidence.R
import com.bellerio.evidence.databinding.ActivityEvidenceSearchBinding

/**
 * Evidence whose title or preservation number holds the keyword typed in.
 */
@Route(path = "/evidence/EvidenceSearchActivity")
class EvidenceSearchActivity : BaseTitleActivity<ActivityEvidenceSearchBinding>(), EvidenceKeywordContract.View,
    OnXRefreshListener {

    private val presenter by lazy { createPresenter(EvidenceKeywordPresenter::class.java) }
    private val adapter by lazy { EvidenceAdapter(ArrayList()) }
    private val pageList by lazy { PageList() }

    override fun initTitle() {
        super.initTitle()
        titleBuilder.setTitle("搜索证据").build()
    }

    override fun initView() {
        super.initView()
        // A grid of one column, which lays the rows out as a plain vertical list.
        binding.xrvEvidence.recyclerView.layoutManager = GridLayoutManager(this, 1)
        binding.xrvEvidence.recyclerView.adapter = adapter
        binding.xrvEvidence.initRecycler(0, 0, false, false)
    }

    override fun initListener() {
        super.initListener()
        binding.tvSearch.setOnClickListener { refreshData() }
        binding.xrvEvidence.setOnEmptyViewClickListener { refreshData() }
        binding.xrvEvidence.setOnXRefreshListener(this)
    }

    override fun refreshData() {
        pageList.onRefresh()
        presenter.loadByKeyword(pageList, getInputText(binding.etKeyword))
    }

    override fun loadMore() {
        if (pageList.onLoad()) {
            presenter.loadByKeyword(pageList, getInputText(binding.etKeyword))
        } else {
            // finishRefresh is called here, because no result will arrive to end the load.
            binding.xrvEvidence.finishRefresh()
        }
    }

    /**
     * The order matters: the total is stored first, a refresh then clears the old rows, and
     * currentCount is taken from the adapter last, so the next onLoad compares the loaded rows
     * with the total. Example: a total of 25 served 10 at a time gives 10, 20, then 25, after
     * which loadMore stops requesting.
     */
    override fun showEvidencePage(data: PageModel<EvidenceModel>?) {
        pageList.totalCount = data?.count ?: 0
        if (pageList.hasRefresh) {
            adapter.data.clear()
        }
        adapter.addData(data?.list ?: emptyList())
        pageList.currentCount = adapter.data.size
        PageHandler.setListEmptyState(binding.xrvEvidence, true, null, adapter.data.size, R.mipmap.img_data_empty, "无证据")
    }

    override fun showError(e: Throwable?, msg: String?) {
        // Differs from the success call only in the false flag and the message passed on.
        PageHandler.setListEmptyState(binding.xrvEvidence, false, msg, adapter.data.size, R.mipmap.img_data_empty, "无证据")
    }
}
