/*
 * Switches one activity's window between a see-through status bar and its starting colour, and
 * reports the system bar height so see-through pages can pad their content.
 */
package app.core.common.display

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View

/**
 * The status bar of one activity.
 */
class StatusBar(private val activity: Activity) {

    /**
     * Read once when the object is made, so the false style restores the colour the window had
     * then.
     */
    private val defaultColor = activity.window.statusBarColor

    /**
     * true: the page draws under a transparent bar with dark icons (pages pad themselves by
     * [height]); false: the theme's bar.
     */
    fun applyStyle(transparent: Boolean) {
        // The light status bar flag exists only from API 23, so older devices keep their bar as it
        // is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val window = activity.window
        if (transparent) {
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.statusBarColor = defaultColor
            // Clearing to 0 also drops any other visibility flags set on this window.
            window.decorView.systemUiVisibility = 0
        }
    }

    companion object {
        /**
         * Height of the system status bar in pixels.
         */
        @JvmStatic
        val height: Int
            get() {
                val res = Resources.getSystem()
                val id = res.getIdentifier("status_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the platform has no such dimen, giving a height of
                // 0.
                return if (id > 0) res.getDimensionPixelSize(id) else 0
            }
    }
}
