/*
 * Checks that response returns true and then passes the very same ZIMResponse to the
 * VerifyListener on a thread other than the caller's. It also checks that "zolozCallback" is added
 * to Recorder's records. A CountDownLatch waits up to five seconds for that delivery.
 */
package verify.callback

import com.alipay.mobile.security.zim.api.ZIMResponse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import verify.record.Recorder
import verifyapi.listener.VerifyListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ZimCallbackHandlerTest {

    @Test
    fun responseReachesListenerOffTheCallerThreadAndIsRecorded() {
        val sent = ZIMResponse()
        var received: ZIMResponse? = null
        var thread: Thread? = null
        val done = CountDownLatch(1)
        val handler = ZimCallbackHandler(ZimVerifier(), VerifyListener { response ->
            received = response; thread = Thread.currentThread(); done.countDown()
        })

        assertTrue(handler.response(sent))

        // Beyond the wait itself, a successful await orders the listener thread's writes to
        // received and thread before the reads below.
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertSame(sent, received)
        assertNotSame(Thread.currentThread(), thread)
        assertTrue("zolozCallback" in Recorder.getRecords())
    }
}
