/*
 * Runs one countdown at a time on a text button: start cancels any earlier timer, disables the
 * button and rewrites its text every second from a format string, and onFinish restores the saved
 * text and re-enables it. cancel stops the timer but leaves the button as it is.
 */
package com.bellerio.account.utils

import android.os.CountDownTimer
import android.widget.TextView
import com.bellerio.account.R

/**
 * Counts a code button down once a second. The button stays disabled while counting and gets its
 * own text back at the end.
 */
object TimeCount {

    private var timer: CountDownTimer? = null

    fun start(view: TextView, seconds: Int) {
        cancel()
        val text = view.text
        view.isEnabled = false
        view.text = view.context.getString(R.string.account_code_countdown, seconds)
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // millisUntilFinished arrives a little short of whole seconds, so adding 500
                // rounds: 58990 shows 59, not 58.
                view.text = view.context.getString(R.string.account_code_countdown, ((millisUntilFinished + 500) / 1000).toInt())
            }

            override fun onFinish() {
                view.text = text
                view.isEnabled = true
                timer = null
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
