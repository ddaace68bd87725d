/*
 * Builds the account tab: initView places an OrderFragment in the fl_order container, and
 * initListener sends the two entries to their pages through jump.
 */
package com.bellerio.account.fragment

import com.bellerio.account.R
import com.bellerio.account.databinding.FragmentAccountBinding
import com.bellerio.common.base.BaseFragment
import com.bellerio.common.base.page.PageParams

/**
 * The account tab: entries to register and to real-name recognition, and the signed-in user's orders.
 */
class AccountFragment : BaseFragment<FragmentAccountBinding>() {

    override fun initView() {
        super.initView()
        // After a restore the order list is already back in its container.
        if (childFragmentManager.findFragmentById(R.id.fl_order) == null) {
            // Added to childFragmentManager, so the nested fragment lives and is restored with
            // this one.
            childFragmentManager.beginTransaction().add(R.id.fl_order, OrderFragment()).commit()
        }
    }

    override fun initListener() {
        super.initListener()
        // The paths go to Navigator through jump, which does nothing once the fragment has no
        // activity.
        binding.tvRegister.setOnClickListener { jump("/account/RegisterActivity", PageParams()) }
        binding.tvRecognition.setOnClickListener { jump("/account/PersonRecognitionActivity", PageParams()) }
    }
}
