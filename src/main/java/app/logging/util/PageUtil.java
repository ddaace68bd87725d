/*
 * Names the page the user is on in two ways. One is the class AppStateMonitor recorded. The other,
 * from API 23, is the top activity of the app's first task as the system reports it now.
 */
package app.logging.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

import app.state.AppStateMonitor;

/**
 * The page (activity) the user is on, for the page fields of log lines.
 */
public class PageUtil {

    /**
     * @return the class name of the activity last resumed, as AppStateMonitor recorded it
     */
    public static String getCurrentPageName(Context context) {
        // The context is not used.
        return AppStateMonitor.getCurrentPage();
    }

    /**
     * Asks the system for the top activity of the app's task now, rather than the recorded page.
     *
     * @return the top activity's class name, or getCurrentPageName when the system gives none
     */
    public static String getCurrentPageNameOnline(Context context) {
        // Below API 23 the recorded page is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null && !tasks.isEmpty()) {
                // Only the first task from getAppTasks is read. A null topActivity falls through
                // to the recorded page.
                ComponentName top = tasks.get(0).getTaskInfo().topActivity;
                if (top != null) {
                    return top.getClassName();
                }
            }
        }
        return getCurrentPageName(context);
    }
}
