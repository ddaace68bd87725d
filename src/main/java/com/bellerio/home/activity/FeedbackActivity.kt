/*
 * Feedback form. Tapping submit reads the checked radio button's tag and the text field, and
 * passes both to FeedbackSubmitter. FeedbackSubmitter calls back onSubmitSuccess, and only then
 * does the screen confirm and close.
 */
package com.bellerio.home.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bellerio.common.base.BaseTitleActivity
import com.bellerio.home.R
import com.bellerio.home.databinding.ActivityFeedbackBinding
import app.module.home.presenter.FeedbackSubmitter
import app.module.home.presenter.contract.FeedbackContract

/**
 * Sends the user's feedback of the chosen type; the type sent is the chosen button's tag.
 */
@Route(path = "/home/FeedbackActivity")
class FeedbackActivity : BaseTitleActivity<ActivityFeedbackBinding>(), View.OnClickListener,
    FeedbackContract.FeedbackView {

    /**
     * Created on first use, which is the first tap on submit.
     */
    private val presenter by lazy { createPresenter(FeedbackSubmitter::class.java) }

    override fun initTitle() {
        super.initTitle()
        titleBuilder.setTitle(getString(R.string.home_feedback)).build()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_submit -> {
                // An empty content is sent as well: the server's refusal is what the user sees.
                val type = binding.rgType.findViewById<View>(binding.rgType.checkedRadioButtonId).tag as String
                presenter.submit(type, getInputText(binding.etContent))
            }
        }
    }

    override fun onSubmitSuccess() {
        showToast("提交成功")
        finish()
    }

    override fun initListener() {
        super.initListener()
        // Only the submit button is wired; the radio group is read when the button is tapped.
        setOnClickListeners(listener = this, binding.btnSubmit)
    }
}
