package com.bellerio.home.fragment

import com.bellerio.common.base.BaseFragment
import com.bellerio.home.databinding.FragmentHomeBinding

/**
 * The home tab.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>()
