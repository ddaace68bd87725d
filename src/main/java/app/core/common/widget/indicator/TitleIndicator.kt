/*
 * The host forwards its ViewPager's three page callbacks to the methods of the same names:
 * onPageScrolled only moves the line, onPageSelected recolours the titles, and
 * onPageScrollStateChanged centres the selected title once the pager is idle. A tap only reports
 * its position; the highlight moves only when onPageSelected or setIndicatorData calls select.
 * Until setIndicatorData runs there are no titles, so the other calls change nothing visible.
 */
package app.core.common.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A row of page titles: tapping one reports its position, the selected one is bold and coloured,
 * and a line under the titles follows the pager.
 */
class TitleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    fun interface OnIndicatorListener {
        fun onIndicator(position: Int)
    }

    private val titleRow = LinearLayout(context)
    private val linePaint = Paint().apply { color = SELECTED_COLOR }
    /**
     * 2dp in pixels; at density 3 that is a 6 pixel line along the bottom edge.
     */
    private val lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
    private var listener: OnIndicatorListener? = null
    /**
     * selected is the highlighted title; scrollPosition and scrollOffset place the line and can
     * differ from it while the pager is dragged.
     */
    private var selected = 0
    private var scrollPosition = 0
    private var scrollOffset = 0f

    init {
        isHorizontalScrollBarEnabled = false
        // Wrap-content width lets the row grow wider than this view when there are many titles,
        // which is what makes it scrollable.
        addView(titleRow, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setIndicatorData(titles: List<String>) {
        titleRow.removeAllViews()
        // 12dp on each side of every title, converted to pixels once for the whole row.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        titles.forEachIndexed { position, title ->
            titleRow.addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(padding, 0, padding, 0)
                // Each click captures its own index and reads listener at tap time, so a listener
                // set after the data still receives taps.
                setOnClickListener { listener?.onIndicator(position) }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        // Resets highlight and line to the first title, since the old selection may not exist in
        // the new list.
        select(0)
    }

    fun setOnIndicatorListener(listener: OnIndicatorListener) {
        this.listener = listener
    }

    fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Scrolls so the title's centre meets the view's centre: a title at left 500 and width
            // 100 in a 400 pixel view scrolls to 500 - 150 = 350.
            titleRow.getChildAt(selected)?.let { smoothScrollTo(it.left - (width - it.width) / 2, 0) }
        }
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        scrollPosition = position
        scrollOffset = positionOffset
        invalidate()
    }

    fun onPageSelected(position: Int) {
        select(position)
    }

    private fun select(position: Int) {
        selected = position
        scrollPosition = position
        scrollOffset = 0f
        // Every title is restyled, so the previous one loses its colour and bold face.
        for (i in 0 until titleRow.childCount) {
            (titleRow.getChildAt(i) as TextView).apply {
                setTextColor(if (i == position) SELECTED_COLOR else Color.DKGRAY)
                typeface = if (i == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // No line is drawn when no title exists at that index, as before setIndicatorData.
        val current = titleRow.getChildAt(scrollPosition) ?: return
        var left = current.left.toFloat()
        var right = current.right.toFloat()
        // Moves each edge toward the next title by the drag fraction: current 0..100, next
        // 100..180 and offset 0.5 give a line from 50 to 140. The last title has no next, so the
        // line stays under it.
        titleRow.getChildAt(scrollPosition + 1)?.let {
            left += (it.left - current.left) * scrollOffset
            right += (it.right - current.right) * scrollOffset
        }
        // Drawn after the children, over the bottom lineHeight pixels of the view.
        canvas.drawRect(left, height - lineHeight, right, height.toFloat(), linePaint)
    }

    private companion object {
        val SELECTED_COLOR = Color.parseColor("#1565C0")
    }
}
