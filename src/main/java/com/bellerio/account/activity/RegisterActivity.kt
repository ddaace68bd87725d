/*
 * Collects a mobile number, an SMS code, a password typed twice, an account type (person or
 * company) and consent, and enables the register button only when all are present. Tapping tv_code
 * asks the presenter to send a code; the presenter returns a token through onSmsCodeSent, which
 * also starts a TimeCount on the code button. The register button hands every field, the token and
 * the type to the presenter. Two links open web pages through the shared router, and the countdown
 * is cancelled when the screen is destroyed.
 */
package com.bellerio.account.activity

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bellerio.account.R
import com.bellerio.account.databinding.ActivityRegisterBinding
import com.bellerio.account.presenter.RegisterPresenter
import app.account.contract.RegisterContract
import com.bellerio.account.utils.TimeCount
import com.bellerio.common.base.BaseTitleActivity
import com.bellerio.common.base.page.PageParams
import com.bellerio.common.mvp.listener.SimpleTextWatcher

@Route(path = "/account/RegisterActivity")
class RegisterActivity : BaseTitleActivity<ActivityRegisterBinding>(), View.OnClickListener,
    RegisterContract.RegisterView {

    private val presenter by lazy { createPresenter(RegisterPresenter::class.java) }
    private var select = false
    /**
     * Empty until a type row is tapped; then "1" for person or "2" for company, and checkFormValid
     * rejects the empty value.
     */
    private var type = ""
    /**
     * Stays null until a code has been sent, and is passed to register as it is, null or not.
     */
    private var smsToken: String ?= null

    override fun initTitle() {
        super.initTitle()
        titleBuilder.setLeftIcon(R.mipmap.ic_close2).setTitle("").build()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ll_person_select -> {
                // The two type rows act as a radio pair: each sets its own icon filled and the
                // other unfilled.
                type = "1"
                binding.ivPerson.setImageResource(R.mipmap.ic_select_fill)
                binding.ivCompany.setImageResource(R.mipmap.ic_select_unfill)
                binding.btnRegister.isEnabled = checkFormValid()
            }
            R.id.ll_company_select -> {
                type = "2"
                binding.ivPerson.setImageResource(R.mipmap.ic_select_unfill)
                binding.ivCompany.setImageResource(R.mipmap.ic_select_fill)
                binding.btnRegister.isEnabled = checkFormValid()
            }
            R.id.tv_code -> {
                // Sends whatever is in the mobile field, even if empty; no check happens here.
                presenter.sendSmsCode(getInputText(binding.etMobile))
            }
            R.id.tv_privacy_policy -> {
                jump("/home/WebActivity", PageParams()
                    .append("pageTitle", "隐私政策")
                    .append("webUrl", "https://www.service.example/privacy"))
            }
            R.id.tv_platform_protocol -> {
                jump("/home/WebActivity", PageParams()
                    .append("pageTitle", "服务协议")
                    .append("webUrl", "https://www.service.example/user-agreement"))
            }
            R.id.ll_select -> {
                select = !select
                binding.ivSelect.setImageResource(if(select) R.mipmap.ic_check_fill else R.mipmap.ic_check_unfill2)
                binding.btnRegister.isEnabled = checkFormValid()
            }
            R.id.btn_register -> {
                // Both password fields are passed separately, so any match check takes place in
                // the presenter and not here.
                presenter.register(
                    getInputText(binding.etMobile),
                    getInputText(binding.etCode),
                    smsToken,
                    getInputText(binding.etPassword),
                    getInputText(binding.etPassword2),
                    type
                )
            }
        }
    }

    override fun onSmsCodeSent(smsToken: String?) {
        this.smsToken = smsToken
        // Keeps the latest token, so a repeated send replaces the earlier one, and hands the code
        // button and 60 to TimeCount.
        TimeCount.start(binding.tvCode, 60)
    }

    /**
     * All four text fields must be non-empty, a type must be chosen and consent must be on; for
     * example, a full form with consent off still returns false.
     */
    private fun checkFormValid(): Boolean {
        if (TextUtils.isEmpty(getInputText(binding.etMobile))) { return false }
        if (TextUtils.isEmpty(getInputText(binding.etCode))) { return false }
        if (TextUtils.isEmpty(getInputText(binding.etPassword))) { return false }
        if (TextUtils.isEmpty(getInputText(binding.etPassword2))) { return false }
        if (TextUtils.isEmpty(type)) { return false }
        return select
    }

    override fun onDestroy() {
        super.onDestroy()
        // TimeCount is called statically, so it is cancelled here to stop it working on a button
        // of a destroyed screen.
        TimeCount.cancel()
    }

    override fun initListener() {
        super.initListener()
        setOnClickListeners(
            listener = this,
            binding.tvCode,
            binding.tvPrivacyPolicy,
            binding.tvPlatformProtocol,
            binding.btnRegister,
            binding.llSelect,
            binding.llPersonSelect,
            binding.llCompanySelect
        )
        // One watcher is shared by all four fields, so an edit to any of them rechecks the whole
        // form.
        addTextChangedListeners(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                binding.btnRegister.isEnabled = checkFormValid()
            }
        }, binding.etMobile, binding.etCode, binding.etPassword, binding.etPassword2)
    }

}
