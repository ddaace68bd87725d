/*
 * Looks the path up in RouteTable.PATHS and starts that class by an explicit intent in the calling
 * activity's package.
 */
package core.app.common.base.mvp

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.bellerio.common.base.page.PageParams

/**
 * Opens the activity whose @Route names a path, with the page params as string extras.
 */
object Navigator {

    /**
     * Returns the calling activity, so that a caller may finish it next.
     */
    @JvmStatic
    @JvmOverloads
    fun navigate(activity: Activity, path: String, params: PageParams? = null): Activity {
        val className = RouteTable.PATHS[path]
        // An unknown path logs a warning and starts nothing, yet the activity is still returned
        // for chaining.
        if (className == null) {
            Log.w("Navigator", "no route for $path")
            return activity
        }
        val intent = Intent().setClassName(activity, className)
        // Null values are put as null string extras; they are not skipped.
        params?.params?.forEach { (key, value) -> intent.putExtra(key, value) }
        activity.startActivity(intent)
        return activity
    }
}
