/*
 * Carries an action name plus an optional Bundle in which each value is stored under the action
 * string itself as its key.
 */
package com.bellerio.common.bus

import android.os.Bundle

class RxEvent(action: String) {
    var action: String? = action

    private var args: Bundle? = null

    /**
     * Builds the Bundle here because the primary constructor leaves args null.
     */
    constructor(action: String, value: Boolean) : this(action) {
        if (args == null) {
            args = Bundle()
        }
        args?.putBoolean(action, value)
    }

    constructor(action: String, value: String) : this(action) {
        if (args == null) {
            args = Bundle()
        }
        args?.putString(action, value)
    }

    constructor(action: String, args: Bundle) : this(action) {
        this.args = args
    }


    /**
     * Looks up the key named after action. For example, RxEvent("x", true).getBooleanExtra(false)
     * returns true, while an event built from an action alone returns defaultValue.
     */
    fun getBooleanExtra(defaultValue: Boolean): Boolean {
        var result = defaultValue
        args?.let {
            result = it.getBoolean(action, defaultValue)
        }
        return result
    }


    fun getBundleExtras(): Bundle? {
        return args
    }

    fun getStringExtra(): String {
        return if (args == null) {
            ""
        } else {
            args?.getString(action)!!
        }
    }

}
