/*
 * Records audio against an account with a balance of 100 seconds. The location from a simulated
 * GPS fix must be shown, and the start is accepted with an early warning toast. Each recorded
 * second is charged: after 60 seconds the balance must be 40. After 110 seconds, the end tap must
 * close the screen with the server's toast.
 */
package com.bellerio.home.activity

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.module.home.presenter.awaitMain
import app.module.home.presenter.startServer
import com.bellerio.account.subscribe.AccountSubscribe
import com.bellerio.common.model.UserModel
import com.bellerio.common.utils.helper.AccountHelper
import com.bellerio.gxevidence.R
import com.bellerio.gxevidence.openFromTab
import com.bellerio.home.fragment.HomeFragment
import com.yanzhenjie.permission.runtime.Permission
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecordActivityTest {

    @Test
    fun audioCaptureShowsThePositionReportsItsSecondsAndEndsWhenTheBalanceIsUsedUp() {
        val server = startServer("""{"accounts": [{"token": "t1", "mobile": "13900000000", "userType": "1",
            "balance": 100, "orders": []}], "evidences": []}""")
        AccountHelper.save(UserModel(token = "t1"))
        val app = RuntimeEnvironment.getApplication()
        // Each permission group is an array; they are flattened into one vararg so every
        // permission of the four groups is granted.
        shadowOf(app).grantPermissions(*listOf(Permission.Group.LOCATION, Permission.Group.CAMERA,
            Permission.Group.MICROPHONE, Permission.Group.STORAGE).flatMap { it.asList() }.toTypedArray())
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val intent = openFromTab<HomeFragment>(R.id.navigation_home) { binding.tvAudio }
        val record = Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get()
        val b = record.binding
        // The shown text formats each coordinate with six decimals, so 39.98 must appear as
        // 39.980000.
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.98
            longitude = 116.31
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        awaitMain { b.tvLocation.text.toString() == "39.980000, 116.310000" }

        // the start is accepted (100 s left: the warning comes at once), then the seconds count
        awaitMain { b.tvTime.text.toString() == "00:00" }
        assertEquals("取证即将超时，5分钟后自动结束录制", ShadowToast.getTextOfLatestToast())
        // Moving the main looper clock 60 s ahead drives the per-second timer; 100 − 60 = 40 is
        // the balance the server must then report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        awaitMain { AccountSubscribe.queryUserInfo().blockingFirst().data!!.balance == 40L }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50))
        // 60 + 50 = 110 s counted, shown as minutes and seconds, 01:50; this is past the 100 s
        // balance.
        assertEquals("01:50", b.tvTime.text.toString())
        b.btnEnd.performClick()
        awaitMain { record.isFinishing }
        assertEquals("账户积分不足", ShadowToast.getTextOfLatestToast())
        server.stop()
    }
}
