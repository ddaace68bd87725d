/*
 * Stacks the list inside a SwipeRefreshLayout, with the empty view above both in a FrameLayout.
 * One listener drives both paths: a pull or an automatic start calls refreshData, reaching the
 * list end calls loadMore, and the caller must call finishRefresh when either request ends, since
 * that alone clears the spinner and the loadingMore guard.
 */
package app.core.common.widget.recycler

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.common.widget.recycler.listener.OnEmptyViewClickListener
import app.core.common.widget.recycler.refresh.listener.XRefreshTopListener
import app.module.common.widget.xrecycler.refresh.listener.OnXRefreshListener

/**
 * A RecyclerView with pull to refresh, load more at the end of the list, and a tappable empty view
 * (image and text) laid over it.
 */
class XRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Public so the caller sets the adapter and layout manager directly.
     */
    val recyclerView = RecyclerView(context)
    private val refreshLayout = SwipeRefreshLayout(context)
    private val emptyView = LinearLayout(context)
    private val emptyImage = ImageView(context)
    private val emptyText = TextView(context)
    private var refreshListener: XRefreshTopListener? = null
    private var emptyViewClickListener: OnEmptyViewClickListener? = null
    private var loadingMore = false

    init {
        refreshLayout.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(refreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        emptyView.orientation = LinearLayout.VERTICAL
        emptyView.gravity = Gravity.CENTER
        emptyView.addView(emptyImage)
        emptyView.addView(emptyText)
        emptyView.visibility = View.GONE
        // Setting a click listener makes the empty view clickable, so while visible it takes the
        // taps above the list.
        emptyView.setOnClickListener { emptyViewClickListener?.onEmptyViewClick() }
        // Added last, so it is drawn over the refresh layout.
        addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        refreshLayout.setOnRefreshListener { refreshListener?.refreshData() }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a listener that is also an OnXRefreshListener gets load more; a plain
                // XRefreshTopListener makes scrolling do nothing here.
                val listener = refreshListener as? OnXRefreshListener ?: return
                // All four must hold: scrolling down, no load more pending, no refresh running,
                // and the list cannot scroll further down, so its end is reached.
                if (dy > 0 && !loadingMore && !refreshLayout.isRefreshing && !recyclerView.canScrollVertically(1)) {
                    // Set before calling out, so later scroll events near the end cannot start a
                    // second load until finishRefresh.
                    loadingMore = true
                    listener.loadMore()
                }
            }
        })
    }

    /**
     * horizontalSpace/verticalSpace: pixels around each row (0: none); autoReFresh: refresh once
     * the widget is laid out; excByXRefresh: refresh only from code, the pull gesture is off.
     */
    fun initRecycler(horizontalSpace: Int, verticalSpace: Int, autoReFresh: Boolean, excByXRefresh: Boolean) {
        if (horizontalSpace > 0 || verticalSpace > 0) {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Same offset on every side of every item, so adjacent rows are two offsets
                    // apart: verticalSpace 8 gives 16 between rows but 8 at the top and bottom
                    // edges. Each call adds another decoration, so offsets add up.
                    outRect.set(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace)
                }
            })
        }
        refreshLayout.isEnabled = !excByXRefresh
        if (autoReFresh) {
            // Posted so it runs once the widget is attached and laid out; setting isRefreshing
            // from code does not call the refresh listener, so refreshData is called here.
            post {
                refreshLayout.isRefreshing = true
                refreshListener?.refreshData()
            }
        }
    }

    /**
     * Ends the refresh or load more in progress.
     */
    fun finishRefresh() {
        refreshLayout.isRefreshing = false
        loadingMore = false
    }

    fun setVisibilityEmptyView(visibility: Int) {
        emptyView.visibility = visibility
    }

    /**
     * Changes only the image and text; visibility is set separately with setVisibilityEmptyView.
     */
    fun showEmptyView(@DrawableRes image: Int, text: String) {
        emptyImage.setImageResource(image)
        emptyText.text = text
    }

    fun setOnEmptyViewClickListener(listener: OnEmptyViewClickListener) {
        emptyViewClickListener = listener
    }

    /**
     * An [OnXRefreshListener] also gets load more at the end of the list.
     */
    fun setOnXRefreshListener(listener: XRefreshTopListener) {
        refreshListener = listener
    }
}
