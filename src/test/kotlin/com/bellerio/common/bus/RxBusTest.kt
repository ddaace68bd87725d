/*
 * Checks the event bus in two ways. A plain ofType subscription gets each matching event during
 * post itself, while RxBus.subscribe delivers on the main looper. A posted string that is no
 * RxEvent must reach neither.
 */
package com.bellerio.common.bus

import android.os.Looper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RxBusTest {

    /**
     * Undoes the io scheduler handler set in the test, so later tests get the real io scheduler
     * back.
     */
    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    @Test
    fun postReachesTypedSubscribersAndSubscribeDeliversOnMainThread() {
        val received = mutableListOf<RxEvent>()
        val direct = RxBus.instance.ofType(RxEvent::class.java).subscribe { received.add(it) }
        var mainThreadAction: String? = null
        // subscribe subscribes on the io scheduler: run that at once, so the event below is not posted before it
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val onMain = RxBus.instance.subscribe(RxEvent::class.java) {
            if (Looper.myLooper() == Looper.getMainLooper()) mainThreadAction = it.action
        }

        RxBus.instance.post("not an event")
        RxBus.instance.post(RxEvent("com.bellerio.gxevidence.APP_EVIDENCE_UPDATE", "2"))

        // Asserted before the looper is idled, so the direct subscriber must have run inside post;
        // ofType dropped the string.
        assertEquals(1, received.size)
        assertEquals("com.bellerio.gxevidence.APP_EVIDENCE_UPDATE", received[0].action)
        assertEquals("2", received[0].getStringExtra())
        // Runs the delivery that subscribe queued on the main looper; the callback records the
        // action only when it runs on that looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.bellerio.gxevidence.APP_EVIDENCE_UPDATE", mainThreadAction)
        direct.dispose()
        onMain.dispose()
    }
}
