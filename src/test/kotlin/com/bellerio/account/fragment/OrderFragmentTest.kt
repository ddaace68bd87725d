package com.bellerio.account.fragment

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.module.common.config.AppConfig
import com.bellerio.common.model.UserModel
import com.bellerio.common.utils.helper.AccountHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class OrderFragmentTest {
    private var server = StubServer.start(0)

    @Before
    fun setUp() {
        AppConfig.BASE_URL = "http://127.0.0.1:${server.port}/"
        AccountHelper.save(UserModel(token = "seed-token"))
    }

    @After
    fun tearDown() = server.stop()

    private fun until(done: () -> Boolean) {
        repeat(400) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(25) }
        throw AssertionError("no answer from the server")
    }

    /** The shown TextView with this text under v, e.g. the list's empty view. */
    private fun shownText(v: View, text: String): TextView? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shownText(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun accountTabPagesOrdersAndShowsEmptyAndErrorStates() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fun show(fragment: Fragment) = activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment).commitNow()
        val account = AccountFragment()
        show(account)
        until { account.childFragmentManager.fragments.isNotEmpty() }
        val orders = account.childFragmentManager.fragments[0] as OrderFragment
        val rows = { orders.binding.xrvOrder.recyclerView.adapter!!.itemCount }
        until { rows() == 10 }
        orders.loadMore()
        until { rows() == 12 }
        orders.refreshData()
        until { rows() == 10 }

        show(OrderFragment().apply { arguments = Bundle().apply { putString("requestId", "0") } })
        until { activity.supportFragmentManager.fragments[0].view?.let { shownText(it, "无订单") } != null }

        // Server gone: the error shows; a tap on it retries, here against an account with no orders.
        server.stop()
        val failing = OrderFragment()
        show(failing)
        until { shownText(failing.requireView(), "网络连接失败，请稍后重试") != null }
        server = StubServer.start(0, """{"accounts": [{"token": "t", "orders": []}], "evidences": []}""")
        AppConfig.BASE_URL = "http://127.0.0.1:${server.port}/"
        AccountHelper.save(UserModel(token = "t"))
        (shownText(failing.requireView(), "网络连接失败，请稍后重试")!!.parent as View).performClick()
        until { shownText(failing.requireView(), "无订单") != null }
        assertEquals(0, failing.binding.xrvOrder.recyclerView.adapter!!.itemCount)
    }
}
