/*
 * Hosts a six-page ViewPager under a title indicator and keeps the two in sync in both directions.
 * Page 0 holds the extras list, and pages 1–5 hold evidence list fragments with requestId "0" to
 * "4". A bus event selects the second page, and the search bar opens the search screen.
 */
package com.bellerio.evidence.fragment

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.core.common.display.StatusBar
import app.core.evidence.adapter.EvidencePagerAdapter
import com.bellerio.common.base.BaseFragment
import com.bellerio.common.base.page.PageParams
import com.bellerio.common.bus.RxBus
import com.bellerio.common.bus.RxEvent
import com.bellerio.evidence.databinding.FragmentEvidenceBinding

class EvidenceFragment : BaseFragment<FragmentEvidenceBinding>() {

    override fun initView() {
        super.initView()
        // The status-bar height is applied as top padding only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.root.setPadding(0, StatusBar.height, 0, 0)
        }
        binding.ilTitle.setIndicatorData(
            mutableListOf(
                "未上传成功",
                "全部",
                "拍照证据",
                "录音证据",
                "录像证据",
                "录屏证据"
            )
        )
        val fragments = mutableListOf<Fragment>()
        // Creates five list fragments whose requestId arguments are the strings "0" to "4".
        repeat(5) {
            val bundle = Bundle().apply {
                putString("requestId", it.toString())
            }
            fragments.add(EvidenceListFragment().apply {
                arguments = bundle
            })
        }
        // Inserting at index 0 shifts the list fragments to positions 1–5, so requestId equals
        // position minus one. For example, position 3 gets "2". This order matches the six
        // indicator labels.
        fragments.add(0, EvidenceExtrasListFragment())
        binding.vpContent.adapter = EvidencePagerAdapter(
            childFragmentManager, fragments
        )
        // With six pages, a limit of 5 keeps every page retained, so switching tabs does not
        // recreate them.
        binding.vpContent.offscreenPageLimit = 5
    }

    override fun initListener() {
        super.initListener()
        addDisposable(
            RxBus.instance.ofType(RxEvent::class.java)
                .subscribe {
                    when (it.action) {
                        "com.bellerio.gxevidence.APP_EVIDENCE_SELECT_ALL" -> {
                            // Position 1 is the requestId "0" list, which sits under the second
                            // label.
                            binding.vpContent.setCurrentItem(1)
                        }
                    }
                }
        )
        // Indicator taps select a page, and the page-change listener below feeds pager scrolls
        // back into the indicator.
        binding.ilTitle.setOnIndicatorListener { toPosition ->
            binding.vpContent.setCurrentItem(toPosition)
        }
        binding.vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                binding.ilTitle.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding.ilTitle.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.ilTitle.onPageSelected(position)
            }
        })
        binding.llSearch.setOnClickListener {
            jump("/evidence/EvidenceSearchActivity", PageParams())
        }
    }
}
