/*
 * Runs a real CountdownTimer and checks its listener ticks, its finished flag, and the reset done
 * by stop.
 */
package app.face.timer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CountdownTimerTest {

    @Test
    fun ticksDownToZeroThenStopRestoresStartValue() {
        // A thread-safe list and a latch, because the test thread waits on ticks that the listener
        // adds.
        val ticks = CopyOnWriteArrayList<Int>()
        val done = CountDownLatch(1)
        // With start 250 and a step of 100, the ticks go 250, 150, 50, then 0 rather than -50.
        val timer = CountdownTimer(250, 10, 100)
        timer.setListener { remaining -> ticks.add(remaining); if (remaining == 0) done.countDown() }

        timer.start()

        assertTrue(done.await(5, TimeUnit.SECONDS))
        // The extra wait lets any tick after zero land in the list, where it would break the
        // equality check.
        Thread.sleep(250)
        assertEquals(listOf(250, 150, 50, 0), ticks)
        assertTrue(timer.isFinished)

        // stop is called on a timer that has already finished, and it still resets remaining to
        // the start value.
        timer.stop()
        assertEquals(250, timer.remaining)
        assertFalse(timer.isFinished)
    }
}
