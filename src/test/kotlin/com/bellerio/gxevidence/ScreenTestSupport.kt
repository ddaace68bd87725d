package com.bellerio.gxevidence

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.common.widget.recycler.XRecyclerView

/** The list's empty view (laid over the rows), and its text while it shows. */
val XRecyclerView.emptyView: View get() = getChildAt(1)
val XRecyclerView.emptyText: String?
    get() = (emptyView as ViewGroup).takeIf { it.visibility == View.VISIBLE }?.let { (it.getChildAt(1) as TextView).text.toString() }
val XRecyclerView.rows: Int get() = recyclerView.adapter!!.itemCount
