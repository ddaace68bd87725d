/*
 * Shows one evidence record. initData passes the requestId extra, possibly null, to
 * EvidenceDetailPresenter, which answers through showDetail; each field then goes into its
 * labelled text view.
 */
package com.bellerio.evidence.activity

import android.text.format.Formatter
import app.evidence.presenter.EvidenceDetailPresenter
import app.evidence.presenter.contract.EvidenceDetailContract
import com.alibaba.android.arouter.facade.annotation.Route
import com.bellerio.common.base.BaseTitleActivity
import com.bellerio.evidence.databinding.ActivityEvidenceDetailBinding
import com.bellerio.evidence.model.EvidenceDetailModel

/**
 * The evidence record whose preservation number is extra requestId.
 */
@Route(path = "/evidence/EvidenceDetailActivity")
class EvidenceDetailActivity : BaseTitleActivity<ActivityEvidenceDetailBinding>(), EvidenceDetailContract.View {

    private val presenter by lazy { createPresenter(EvidenceDetailPresenter::class.java) }

    override fun initTitle() {
        super.initTitle()
        titleBuilder.setTitle("证据详情").build()
    }

    override fun initData() {
        super.initData()
        presenter.loadDetail(intent.getStringExtra("requestId"))
    }

    /**
     * Every field is read through data?., so a null record still fills every label; inside a
     * template, a null value appears as the text null.
     */
    override fun showDetail(data: EvidenceDetailModel?) {
        binding.tvTitle.text = data?.title
        binding.tvBaoquan.text = "保全号：${data?.baoquan}"
        binding.tvCreateTime.text = "取证时间：${data?.createTime}"
        binding.tvFileName.text = "文件名称：${data?.fileName}"
        // formatFileSize turns the byte count into a readable size with its unit; a missing record
        // counts as 0 bytes.
        binding.tvFileSize.text = "文件大小：${Formatter.formatFileSize(this, data?.fileSize ?: 0)}"
        binding.tvHash.text = "文件哈希：${data?.hash}"
        binding.tvAddress.text = "取证地点：${data?.address}"
    }
}
