/*
 * Reads the application by reflection on ActivityThread.currentApplication, a static method, hence
 * the null target, on every access.
 */
package com.bellerio.common.utils.helper

import android.app.Application

object ContextHelper {
    /**
     * The running application, for helpers that are called without a context.
     */
    @JvmStatic
    val application: Application
        get() = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Application
}
