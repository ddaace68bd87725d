package com.bellerio.common.bus

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RxBusTest {

    @Test
    fun postReachesTypedSubscribersAndSubscribe2DeliversOnMainThread() {
        val received = mutableListOf<RxEvent>()
        val direct = RxBus.instance.ofType(RxEvent::class.java).subscribe { received.add(it) }
        var mainThreadAction: String? = null
        val onMain = RxBus.instance.subscribe2(RxEvent::class.java) {
            if (Looper.myLooper() == Looper.getMainLooper()) mainThreadAction = it.action
        }

        RxBus.instance.post("not an event")
        RxBus.instance.post(RxEvent("com.bellerio.gxevidence.APP_EVIDENCE_UPDATE", "2"))

        assertEquals(1, received.size)
        assertEquals("com.bellerio.gxevidence.APP_EVIDENCE_UPDATE", received[0].action)
        assertEquals("2", received[0].getStringExtra())
        val deadline = System.currentTimeMillis() + 5000
        while (mainThreadAction == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("com.bellerio.gxevidence.APP_EVIDENCE_UPDATE", mainThreadAction)
        direct.dispose()
        onMain.dispose()
    }
}
