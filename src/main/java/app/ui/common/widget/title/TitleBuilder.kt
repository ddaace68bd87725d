/*
 * Collects a title and an optional icon through chained setters, then build creates a fixed-height
 * bar of plain views and makes it the container's only child. Setters only store values, so they
 * must come before build.
 */
package app.ui.common.widget.title

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Builds a screen's title bar into its title container: a centred title and, when set, a left icon
 * that closes the screen.
 */
class TitleBuilder(private val activity: Activity, private val container: ViewGroup) {

    private var title = ""
    @DrawableRes
    private var leftIcon = 0

    fun setTitle(title: String): TitleBuilder {
        this.title = title
        return this
    }

    fun setLeftIcon(@DrawableRes icon: Int): TitleBuilder {
        leftIcon = icon
        return this
    }

    fun build(): TitleBuilder {
        // Turns dp into pixels for this activity's density, truncating: at density 1.5, 48 becomes
        // 72 and 12 becomes 18.
        val dp = { value: Float ->
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.resources.displayMetrics).toInt()
        }
        val bar = FrameLayout(activity)
        bar.addView(TextView(activity).apply {
            text = title
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // 0 stands for no icon, since Android never hands out 0 as a resource id.
        if (leftIcon != 0) {
            bar.addView(ImageView(activity).apply {
                setImageResource(leftIcon)
                setPadding(dp(12f), dp(12f), dp(12f), dp(12f))
                setOnClickListener { activity.finish() }
            }, FrameLayout.LayoutParams(dp(48f), dp(48f), Gravity.START or Gravity.CENTER_VERTICAL))
        }
        // Clears the container first, so a repeated build replaces the bar instead of stacking a
        // second one.
        container.removeAllViews()
        container.addView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48f)))
        return this
    }
}
