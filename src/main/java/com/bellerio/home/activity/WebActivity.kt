/*
 * Web page screen; both extras fall back to an empty string when they are missing.
 */
package com.bellerio.home.activity

import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.bellerio.common.base.BaseTitleActivity
import com.bellerio.home.databinding.ActivityWebBinding

/**
 * Shows the page at extra webUrl under the title in extra pageTitle.
 */
@Route(path = "/home/WebActivity")
class WebActivity : BaseTitleActivity<ActivityWebBinding>() {

    override fun initTitle() {
        super.initTitle()
        // A missing pageTitle leaves the title empty.
        titleBuilder.setTitle(intent.getStringExtra("pageTitle") ?: "").build()
    }

    override fun initView() {
        super.initView()
        // Links followed from the page stay in this screen.
        binding.wvContent.webViewClient = WebViewClient()
        // JavaScript stays off, the WebView default, since no settings are changed before the page
        // loads.
        binding.wvContent.loadUrl(intent.getStringExtra("webUrl") ?: "")
    }
}
