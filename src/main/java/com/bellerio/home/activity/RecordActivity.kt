/*
 * Capture screen for one evidence type. initData picks the presenter for the type and asks for
 * permissions. Once they are granted, it fetches the position and, for recordings, reports a start
 * with reportTimer(true, null). The first successful report starts a main-thread tick that counts
 * seconds and reports every minute. The end button stops the tick and reports the total, and the
 * success that follows closes the screen.
 */
package com.bellerio.home.activity

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bellerio.common.base.BaseTitleActivity
import com.bellerio.home.R
import com.bellerio.home.databinding.ActivityRecordBinding
import com.bellerio.map.model.MapModel
import com.yanzhenjie.permission.runtime.Permission
import app.module.home.presenter.LocationPresenter
import app.module.home.presenter.AudioRecordTimer
import app.module.home.presenter.ScreenRecordTimer
import app.module.home.presenter.VideoRecordTimer
import app.module.home.presenter.contract.LocationContract
import app.module.home.presenter.contract.AudioRecordTimerContract
import app.module.home.presenter.contract.ScreenRecordTimerContract
import app.module.home.presenter.contract.VideoRecordTimerContract
import lib.common.permission.PermissionCallback
import lib.common.permission.PermissionRequest

/**
 * Stand-in for the capture device: camera, microphone and screen capture are not rebuilt, so this screen records no media.
 *
 * One capture of the evidence type in extra type: "1" 拍照, "2" 录音, "3" 录像, "4" 录屏. Once the permissions are granted it
 * shows the position; a recording reports its start, counts its seconds, reports the seconds run every 60 seconds and
 * when the user ends it, and ends when a report fails.
 */
@Route(path = "/home/RecordActivity")
class RecordActivity : BaseTitleActivity<ActivityRecordBinding>(), View.OnClickListener,
    LocationContract.LocationView, AudioRecordTimerContract.RecordTimerView, ScreenRecordTimerContract.RecordTimerView,
    VideoRecordTimerContract.RecordTimerView {

    /**
     * A missing extra falls back to "1"; the title, the permissions, the end button and the
     * presenter all branch on this value.
     */
    private val type by lazy { intent.getStringExtra("type") ?: "1" }
    /**
     * Stays a no-op for photos, whose LocationPresenter has no timer; for recordings, initData
     * binds it to the presenter's reportTimer.
     */
    private var reportTimer: (Boolean, String?) -> Unit = { _, _ -> }
    private val handler = Handler(Looper.getMainLooper())
    // The ticks are timed from the start, so that none is late by the ones before it.
    private var startTime = 0L
    private var seconds = 0
    /**
     * started lets only the first report success begin counting; ended makes the success after the
     * end button close the screen.
     */
    private var started = false
    private var ended = false

    private val tick = object : Runnable {
        override fun run() {
            seconds++
            showSeconds()
            if (seconds % 60 == 0) {
                reportTimer(false, seconds.toString())
            }
            // postAtTime uses the uptimeMillis clock, matching startTime, so tick n is due at
            // startTime + n × 1000. Example: after the 60th tick reports "60", the next tick is
            // due at startTime + 61000.
            handler.postAtTime(this, startTime + (seconds + 1) * 1000L)
        }
    }

    override fun initTitle() {
        super.initTitle()
        val title = when (type) {
            "2" -> R.string.home_audio
            "3" -> R.string.home_video
            "4" -> R.string.home_screen
            else -> R.string.home_photo
        }
        titleBuilder.setTitle(getString(title)).build()
    }

    override fun initView() {
        super.initView()
        // A photo is not timed, so there is nothing to end.
        if (type == "1") {
            hideView(binding.btnEnd)
        }
    }

    override fun initListener() {
        super.initListener()
        setOnClickListeners(listener = this, binding.btnEnd)
    }

    override fun initData() {
        super.initData()
        // A recording reports to the presenter of its appType: "2" AudioRecordTimer, "4" ScreenRecordTimer, "3" VideoRecordTimer.
        val requestLocation: () -> Unit = when (type) {
            "2" -> createPresenter(AudioRecordTimer::class.java).let { reportTimer = it::reportTimer; it::requestLocation }
            "4" -> createPresenter(ScreenRecordTimer::class.java).let { reportTimer = it::reportTimer; it::requestLocation }
            "3" -> createPresenter(VideoRecordTimer::class.java).let { reportTimer = it::reportTimer; it::requestLocation }
            else -> createPresenter(LocationPresenter::class.java)::requestLocation
        }
        // A photo needs the camera, a video needs the camera and the microphone, and audio or
        // screen recording needs the microphone.
        val devices = when (type) {
            "1" -> arrayOf(Permission.Group.CAMERA)
            "3" -> arrayOf(Permission.Group.CAMERA, Permission.Group.MICROPHONE)
            else -> arrayOf(Permission.Group.MICROPHONE)
        }
        // A denial does nothing: no position is fetched and no start is reported, so the count
        // never begins.
        PermissionRequest.create(this).withCallback(object : PermissionCallback {
            override fun onResult(granted: Boolean) {
                if (granted) {
                    requestLocation()
                    if (type != "1") {
                        reportTimer(true, null)
                    }
                }
            }
        }).request(Permission.Group.LOCATION, Permission.Group.STORAGE, *devices)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_end -> {
                // The tick is removed before reporting, so the seconds sent are final. Example:
                // ending at 95 seconds reports "95".
                handler.removeCallbacks(tick)
                ended = true
                reportTimer(false, seconds.toString())
            }
        }
    }

    override fun onLocationResult(model: MapModel) {
        // The latitude and longitude fill the home_location format string.
        binding.tvLocation.text = getString(R.string.home_location, model.latitude, model.longitude)
    }

    /**
     * The first success is the server's consent to the start: the counting begins then. After the user's end it closes
     * the screen.
     */
    override fun onReportSuccess() {
        if (ended) {
            finish()
        } else if (!started) {
            started = true
            showSeconds()
            startTime = SystemClock.uptimeMillis()
            handler.postAtTime(tick, startTime + 1000)
        }
    }

    /**
     * The code is ignored: any failed report, the start included, stops the counting and closes
     * the screen.
     */
    override fun onReportFailed(code: Int) {
        handler.removeCallbacks(tick)
        finish()
    }

    /**
     * Shows minutes and seconds; 125 seconds gives 2 and 5.
     */
    private fun showSeconds() {
        binding.tvTime.text = getString(R.string.home_record_time, seconds / 60, seconds % 60)
    }

    /**
     * Otherwise a pending tick would run on the main looper after the screen is gone.
     */
    override fun onDestroy() {
        handler.removeCallbacks(tick)
        super.onDestroy()
    }
}
