/*
 * Drives the order list inside the account tab against the local server. It checks the first page,
 * one more page and a refresh, then the empty text for a request with no orders. It then checks
 * the error text shown with the server stopped, and that a tap on it retries. The seed token is
 * saved before each test so every request carries it.
 */
package com.bellerio.account.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.module.home.presenter.awaitMain
import app.module.home.presenter.startServer
import com.bellerio.common.model.UserModel
import com.bellerio.common.utils.helper.AccountHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderFragmentTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts its own server here;
     * the var lets the test swap in a new one.
     */
    private var server = startServer()

    @Before
    fun setUp() {
        AccountHelper.save(UserModel(token = "seed-token"))
    }

    /**
     * Stops whichever server the field holds last: after the swap below that is the second server,
     * because the first one was already stopped by hand.
     */
    @After
    fun tearDown() = server.stop()

    /** The shown TextView with this text under v, e.g. the list's empty view. */
    private fun shownText(v: View, text: String): TextView? = when {
        // A view that is not shown hides its whole subtree, so the search stops there with null.
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        // Depth-first over the children, so the first match in child order wins.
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
        awaitMain { account.childFragmentManager.fragments.isNotEmpty() }
        val orders = account.childFragmentManager.fragments[0] as OrderFragment
        val rows = { orders.binding.xrvOrder.recyclerView.adapter!!.itemCount }
        // The default seed is expected to hold 12 orders for the seed token: a first page of 10,
        // loadMore adds the other 2, and refreshData drops back to the first 10.
        awaitMain { rows() == 10 }
        orders.loadMore()
        awaitMain { rows() == 12 }
        orders.refreshData()
        awaitMain { rows() == 10 }

        // requestId "0" is expected to select no orders, so this list must show its empty text
        // instead of rows.
        show(OrderFragment().apply { arguments = Bundle().apply { putString("requestId", "0") } })
        awaitMain { activity.supportFragmentManager.fragments[0].view?.let { shownText(it, "无订单") } != null }

        // Server gone: the error shows; a tap on it retries, here against an account with no orders.
        server.stop()
        val failing = OrderFragment()
        show(failing)
        awaitMain { shownText(failing.requireView(), "网络连接失败，请稍后重试") != null }
        // The new server's only account, token "t", has no orders; the saved token is switched to
        // it before the retry so the reload reads that empty list.
        server = startServer("""{"accounts": [{"token": "t", "orders": []}], "evidences": []}""")
        AccountHelper.save(UserModel(token = "t"))
        (shownText(failing.requireView(), "网络连接失败，请稍后重试")!!.parent as View).performClick()
        awaitMain { shownText(failing.requireView(), "无订单") != null }
        // Checks that the empty text comes with no rows at all after the retry.
        assertEquals(0, failing.binding.xrvOrder.recyclerView.adapter!!.itemCount)
    }
}
