/*
 * Home tab whose entries open the capture and feedback screens through jump, with route extras.
 */
package com.bellerio.home.fragment

import com.bellerio.common.base.BaseFragment
import com.bellerio.common.base.page.PageParams
import com.bellerio.home.databinding.FragmentHomeBinding

/**
 * The home tab.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    override fun initListener() {
        super.initListener()
        // The capture screen takes the evidence type: "1" 拍照, "2" 录音, "3" 录像, "4" 录屏.
        listOf(binding.tvPhoto, binding.tvAudio, binding.tvVideo, binding.tvScreen).forEachIndexed { index, entry ->
            entry.setOnClickListener { jump("/home/RecordActivity", PageParams().append("type", "${index + 1}")) }
        }
        binding.tvFeedback.setOnClickListener { jump("/home/FeedbackActivity", PageParams()) }
    }
}
