/*
 * Keeps process-wide static state fed by one set of activity lifecycle callbacks that init
 * registers: a count of started activities for background detection, and the class names of the
 * last two distinct resumed activities. isOnline and isDebug read the system through the stored
 * application context, so they need init to have run first.
 */
package app.state;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * The app's state as log lines report it: foreground or background, online, debuggable, and the
 * page (activity) the user is on and came from. Follows the activities from init on.
 */
public class AppStateMonitor {
    /**
     * Application context from the last init; it stays null until init runs, and it is also the
     * key init compares to skip repeat calls.
     */
    private static Context context;
    /**
     * Started minus stopped activities. Example: A starts (1), B starts before A stops (2, then
     * 1), Home stops B (0), so isBackground turns true.
     */
    private static int startedActivities;
    private static String currentPage;
    private static String previousPage;

    /**
     * Starts following the app's activities. A later call for the same app changes nothing; one
     * for another app follows that app instead.
     */
    public static synchronized void init(Context appContext) {
        // Compared by identity with the stored application context, so a repeat call returns
        // before registering a second set of callbacks.
        if (appContext.getApplicationContext() == context) {
            return;
        }
        context = appContext.getApplicationContext();
        // Resets the count because the callbacks for the new app only see activities started from
        // now on.
        startedActivities = 0;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                String page = activity.getClass().getName();
                // Only a change of class shifts the pages. Example: A then B gives current B,
                // previous A; back to A gives current A, previous B; A resumed again keeps both.
                if (!page.equals(currentPage)) {
                    previousPage = currentPage;
                    currentPage = page;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * @return the application context given to init
     */
    public static Context getContext() {
        return context;
    }

    /**
     * @return true while no activity of the app is started
     */
    public static boolean isBackground() {
        return startedActivities <= 0;
    }

    /**
     * @return whether the device has a connected network
     */
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return whether the app is a debuggable build
     */
    public static boolean isDebug() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * @return the class name of the activity last resumed, or null before any
     */
    public static String getCurrentPage() {
        return currentPage;
    }

    /**
     * @return the class name of the activity resumed before the current one, or null
     */
    public static String getPreviousPage() {
        return previousPage;
    }
}
