/*
 * Shows a single-column list of evidence entries and opens an entry's certificate page when it is
 * tapped. Loading goes through the presenter only when both storage read and write permissions are
 * granted. Without them, the list shows an empty view, and tapping that view requests the storage
 * permission group and reloads on grant. The presenter reports back through
 * getEvidenceListSuccess, showError and showPdf. An RxBus update event also triggers a reload, so
 * the list can refresh while the fragment stays alive.
 */
package com.bellerio.evidence.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import lib.common.permission.PermissionCallback
import lib.common.permission.PermissionRequest
import app.core.common.widget.recycler.listener.OnEmptyViewClickListener
import app.core.common.widget.recycler.refresh.listener.XRefreshTopListener
import app.core.evidence.adapter.EvidenceExtrasAdapter
import app.core.evidence.presenter.EvidenceListPresenter
import app.evidence.presenter.contract.EvidenceListContract
import com.bellerio.common.base.BaseFragment
import com.bellerio.common.base.page.PageHandler
import com.bellerio.common.base.page.PageParams
import com.bellerio.common.bus.RxBus
import com.bellerio.common.bus.RxEvent
import com.bellerio.common.model.EvidenceListModel
import com.bellerio.evidence.R
import com.bellerio.evidence.databinding.FragmentEvidenceExtrasListBinding
import com.bellerio.evidence.model.EvidencePdfModel
import com.yanzhenjie.permission.runtime.Permission
import common.ui.adapter.listener.OnItemClickListener

class EvidenceExtrasListFragment : BaseFragment<FragmentEvidenceExtrasListBinding>(), XRefreshTopListener,
    EvidenceListContract.View {

    /**
     * Created lazily on first use and shared by the refresh, bus, empty-view and item-click paths.
     */
    private val presenter by lazy { createPresenter(EvidenceListPresenter::class.java) }
    /**
     * Starts with an empty list. Each successful load replaces its contents, and item clicks read
     * from it by position.
     */
    private val adapter by lazy { EvidenceExtrasAdapter(mutableListOf()) }

    override fun initView() {
        super.initView()
        binding.xrvEvidence.recyclerView.layoutManager =
            GridLayoutManager(context, 1)
        binding.xrvEvidence.recyclerView.adapter = adapter
        binding.xrvEvidence.initRecycler(0, 0, false, false)
    }

    /**
     * 检查权限，进行初始化
     */
    override fun refreshData() {
        // The refresh indicator is stopped before the permission check, so it also stops when the
        // permission branch shows the empty view.
        binding.xrvEvidence.finishRefresh()
        // Both permissions must be granted. If either one is denied, the empty-view prompt is
        // shown and nothing is loaded.
        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            presenter.reloadEvidenceList()
        } else {
            binding.xrvEvidence.setVisibilityEmptyView(View.VISIBLE)
            binding.xrvEvidence.showEmptyView(
                R.drawable.img_data_empty,
                "请授予读写权限后再操作"
            )
        }
    }

    /**
     * Keeps whatever items the adapter already holds and passes the current item count to
     * PageHandler, which decides the empty state. For example, a failed reload after a successful
     * one still has a non-zero count.
     */
    override fun showError(e: Throwable?, msg: String?) {
        adapter.notifyDataSetChanged()
        PageHandler.setListEmptyState(
            binding.xrvEvidence,
            false,
            msg,
            adapter.data.size,
            R.drawable.img_data_empty,
            "无证据"
        )
    }

    override fun initData() {
        super.initData()
        refreshData()
    }

    /**
     * Expects a non-null model. The old items are cleared first, so each success replaces the list
     * instead of appending to it.
     */
    override fun getEvidenceListSuccess(data: EvidenceListModel?, baoquanNo: String) {
        binding.xrvEvidence.finishRefresh()
        // The empty view is hidden up front and shown again below only when the new list is empty.
        binding.xrvEvidence.setVisibilityEmptyView(View.GONE)
        adapter.data.clear()
        if (data!!.list.isNotEmpty()) {
            adapter.addData(data.list)
        } else {
            if (adapter.data.size == 0) {
                binding.xrvEvidence.setVisibilityEmptyView(View.VISIBLE)
                binding.xrvEvidence.showEmptyView(
                    R.drawable.img_data_empty,
                    "无证据"
                )
            }
        }
    }

    override fun initListener() {
        super.initListener()
        addDisposable(
            RxBus.instance.ofType(RxEvent::class.java)
                .subscribe {
                    when (it.action) {
                        "com.bellerio.gxevidence.APP_EVIDENCE_EXTRAS_UPDATE" -> {
                            // The reload is posted to the UI thread because this code does not fix
                            // the subscriber's thread. If the fragment has no activity, the event
                            // is dropped.
                            activity?.runOnUiThread {
                                presenter.reloadEvidenceList()
                            }
                        }
                    }
                }
        )

        binding.xrvEvidence.setOnEmptyViewClickListener(object : OnEmptyViewClickListener {
            override fun onEmptyViewClick() {
                // A denied request leaves the empty view in place. Only a grant triggers the
                // reload.
                PermissionRequest.create(context).withCallback(object : PermissionCallback {
                    override fun onResult(granted: Boolean) {
                        if (granted) {
                            presenter.reloadEvidenceList()
                        }
                    }
                }).request(Permission.Group.STORAGE)
            }
        })

        binding.xrvEvidence.setOnXRefreshListener(this)

        adapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The position indexes the adapter's current data. That item's baoquan is sent to
                // the presenter, and the result arrives in showPdf.
                presenter.loadEvidencePdf(adapter.data[position].baoquan)
            }
        }
    }

    override fun showPdf(data: EvidencePdfModel?) {
        // A null model and a null or empty url both take this branch, so the user gets a toast and
        // no navigation.
        if (TextUtils.isEmpty(data?.url)) {
            showToast("本证据暂不支持查看证书")
            return
        }
        // Opens the web route, passing the page title and the certificate url as parameters.
        jump(
            "/home/WebActivity",
            PageParams()
                .append("pageTitle", "证书")
                .append("webUrl", data?.url)
        )
    }
}
