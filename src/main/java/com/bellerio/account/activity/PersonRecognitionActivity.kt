/*
 * Walks the user through identity verification: a name, an ID number and a consent toggle enable
 * the submit button, which sends both with a signature from RecognitionFactory to the presenter.
 * The presenter answers with a certify ID through onCertifyIdResult, and waitForResult then marks
 * that a result query is owed. On returning, the query runs once, either from onResume or from a
 * new intent whose URI has queryResult=true. A success callback closes the screen.
 */
package com.bellerio.account.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bellerio.account.R
import com.bellerio.account.databinding.ActivityPersonRecognitionBinding
import com.bellerio.account.presenter.RecognitionPresenter
import app.account.contract.RecognitionContract
import com.bellerio.common.base.BaseTitleActivity
import com.bellerio.common.bus.RxBus
import com.bellerio.common.bus.RxEvent
import com.bellerio.common.mvp.listener.SimpleTextWatcher
import com.bellerio.recognition.utils.RecognitionFactory
import io.reactivex.rxjava3.functions.Consumer

@Route(path = "/account/PersonRecognitionActivity")
class PersonRecognitionActivity : BaseTitleActivity<ActivityPersonRecognitionBinding>(),
    RecognitionContract.RecognitionView, View.OnClickListener {

    /**
     * Created on first use, so the presenter exists only once a click, resume or intent reaches
     * it.
     */
    private val presenter by lazy { createPresenter(RecognitionPresenter::class.java) }
    private var certifyId: String? = null
    /**
     * Set by a new certify ID or by the matching bus event; cleared just before each query, so a
     * later resume does not send it twice.
     */
    private var waitForResult = false
    /**
     * Consent state, flipped on each tap of ll_select.
     */
    private var select = false

    override fun initTitle() {
        super.initTitle()
        titleBuilder.setTitle("实名认证").build()
    }

    override fun onRecognitionSuccess() {
        finish()
    }

    override fun onCertifyIdResult(certifyId: String) {
        // Both fields are set together so the next onResume can query this ID.
        this.certifyId = certifyId
        this.waitForResult = true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_submit -> {
                // The signature comes from the current context at the moment of submit.
                val sign = RecognitionFactory.getInstance().getSign(this)
                presenter.startRecognition(getInputText(binding.etName), getInputText(binding.etIdCard), sign)
            }
            R.id.ll_select -> {
                select = !select
                binding.ivSelect.setImageResource(if (select) R.mipmap.ic_check_fill else R.mipmap.ic_check_unfill)
                // Toggling consent can change validity even when no text changed, so the button is
                // rechecked here.
                binding.btnSubmit.isEnabled = checkFormValid()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this.handleIntent(intent)
    }

    // Queries the verification result once the user returns from the recognition flow
    override fun onResume() {
        super.onResume()

        // Copied to a local so the null check smart-casts; the property is a var and could change
        // between check and use.
        val certifyId = certifyId
        if (waitForResult && !certifyId.isNullOrEmpty()) {
            waitForResult = false
            // Cleared before querying, so a second resume with the same flag sends no repeat
            // query.
            presenter.queryResult(certifyId)
        }
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) { return }

        val uri = intent.data
        // Only the exact string "true" counts; a missing parameter or any other value does
        // nothing.
        if (uri != null && "true" == uri.getQueryParameter("queryResult")) {
            if (!TextUtils.isEmpty(certifyId)) {
                // Clearing the flag here means the onResume that follows onNewIntent does not
                // query a second time.
                waitForResult = false
                presenter.queryResult(certifyId!!)
            }
        }
    }

    private fun checkFormValid(): Boolean {
        if (TextUtils.isEmpty(getInputText(binding.etName))) { return false }
        if (TextUtils.isEmpty(getInputText(binding.etIdCard))) { return false }
        // Both fields non-empty is not enough; consent must also be on.
        return select
    }

    override fun initListener() {
        super.initListener()
        addDisposable(RxBus.instance.ofType(RxEvent::class.java)
            .subscribe(object : Consumer<RxEvent> {
                override fun accept(rxEvent: RxEvent) {
                    // Any other action on the bus is ignored.
                    if (rxEvent.action == "com.bellerio.gxevidence.APP_USER_RECOGNITION_QUERY") {
                        waitForResult = true
                    }
                }
            }))

        setOnClickListeners(
            listener = this,
            binding.btnSubmit,
            binding.llSelect
        )
        addTextChangedListeners(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Runs on every edit of either field, so the button follows the form as the user
                // types.
                binding.btnSubmit.isEnabled = checkFormValid()
            }
        }, binding.etName, binding.etIdCard)
    }

}
