/*
 * Turns request outcomes into feedback: doResponse toasts a message on the main thread, and
 * setListEmptyState settles a list after a load, using doResponse for failures that leave rows on
 * screen.
 */
package com.bellerio.common.base.page

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import app.core.common.widget.recycler.XRecyclerView
import com.bellerio.common.utils.helper.ContextHelper

/**
 * Shows what a request brought back: its message, or a list's empty and error state.
 */
object PageHandler {

    /**
     * Toasts the message, if there is one.
     */
    fun doResponse(msg: String?) {
        // Null or empty messages are dropped, so callers can pass a failure msg without checking
        // it.
        if (msg.isNullOrEmpty()) return
        val show = Runnable { Toast.makeText(ContextHelper.application, msg, Toast.LENGTH_SHORT).show() }
        // Runs at once on the main thread; from any other thread it is posted there, as a Toast
        // needs a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }

    /**
     * Ends the list's refresh. With no rows the empty view shows the text, or on failure the error
     * message, and a tap on it reaches the list's empty-view listener to retry; with rows a failure
     * is only toasted.
     */
    fun setListEmptyState(
        view: XRecyclerView,
        isSuccessFul: Boolean,
        errorMsg: String?,
        viewSize: Int,
        @DrawableRes emptyViewImage: Int,
        text: String
    ) {
        view.finishRefresh()
        if (viewSize > 0) {
            view.setVisibilityEmptyView(View.GONE)
            if (!isSuccessFul) doResponse(errorMsg)
            return
        }
        view.setVisibilityEmptyView(View.VISIBLE)
        // Example: a failed load with errorMsg null shows text; with a server message it shows
        // that message instead.
        view.showEmptyView(emptyViewImage, if (isSuccessFul || errorMsg.isNullOrEmpty()) text else errorMsg)
    }
}
