package com.bellerio.gxevidence

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.common.widget.recycler.XRecyclerView
import app.module.common.config.AppConfig
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** Starts the stubs/ server in-process on a free port, seeded by the test or by seed.json, and points the app at it. */
fun startServer(seed: String? = null): StubServer =
    (if (seed == null) StubServer.start(0) else StubServer.start(0, seed)).also {
        AppConfig.BASE_URL = "http://127.0.0.1:${it.port}/"
    }

/** Runs the main looper, where results arrive, until done() holds. */
fun awaitMain(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    assertTrue(done())
}

/** The list's empty view (laid over the rows), and its text while it shows. */
val XRecyclerView.emptyView: View get() = getChildAt(1)
val XRecyclerView.emptyText: String?
    get() = (emptyView as ViewGroup).takeIf { it.visibility == View.VISIBLE }?.let { (it.getChildAt(1) as TextView).text.toString() }
val XRecyclerView.rows: Int get() = recyclerView.adapter!!.itemCount
