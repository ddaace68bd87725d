/*
 * Initializes logging with the application context, not the activity, before it navigates.
 */
package com.bellerio.gxevidence.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.logging.core.LogManager
import com.alibaba.android.arouter.facade.annotation.Route
import core.app.common.base.mvp.Navigator

/**
 * The launcher: starts the app's logging, opens the main screen and closes itself.
 */
@Route(path = "/app/StartActivity")
class StartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogManager.init(applicationContext)
        // finish runs even when no route is found, since Navigator then only logs and returns this
        // activity.
        Navigator.navigate(this, "/app/MainActivity").finish()
    }
}
