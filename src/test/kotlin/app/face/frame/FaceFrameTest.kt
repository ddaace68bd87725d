/*
 * Checks that FaceFrame's getters read from the FaceResult set on it, and what they return before
 * any result exists. A minimal anonymous subclass stubs the two byte methods with empty arrays so
 * a frame can be built.
 */
package app.face.frame

import android.graphics.Rect
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceFrameTest {

    private val frame = object : FaceFrame() {
        override fun getImageBytes() = ByteArray(0)
        override fun cropToBytes(rect: Rect?, flip: Boolean, rotation: Int, quality: Int, crop: Boolean,
                                 threshold: Boolean, threshold2: Int) = ByteArray(0)
    }

    @Test
    fun valuesComeFromResultWithDocumentedDefaultsWithoutOne() {
        // With no result, every flag reads false.
        assertFalse(frame.isFaceDetected || frame.isCompleted || frame.isFaceCentered || frame.isStable)
        // Without a result, these measurement getters fall back to -1.
        listOf(frame.score, frame.blur, frame.distance, frame.sharpness, frame.size, frame.occlusion, frame.noise,
            frame.contrast, frame.angle, frame.lightLevel).forEach { assertEquals(-1f, it, 0f) }
        // The pose, quality, brightness, mouth and exposure getters fall back to 0 instead.
        listOf(frame.pitch, frame.yaw, frame.roll, frame.quality, frame.brightness, frame.mouthOpen, frame.exposure)
            .forEach { assertEquals(0f, it, 0f) }
        assertNull(frame.faceRect)
        assertNull(frame.faceRectF)

        val rect = Rect(10, 20, 110, 140)
        frame.setResult(FaceResult().apply {
            faceDetected = true; stable = true; score = 0.9f; yaw = 12f; blur = 0.2f; exposure = 0.5f
            angle = 3f; faceRect = rect; faceRectF = RectF(rect)
        })

        assertTrue(frame.isFaceDetected && frame.isStable)
        // isCompleted stays false because the result leaves it unset.
        assertFalse(frame.isCompleted)
        assertEquals(0.9f, frame.score, 0f)
        assertEquals(12f, frame.yaw, 0f)
        assertEquals(0.2f, frame.blur, 0f)
        assertEquals(0.5f, frame.exposure, 0f)
        assertEquals(3f, frame.angle, 0f)
        // distance was not set on the result, so it reads 0, not the -1 returned when there is no
        // result at all.
        assertEquals(0f, frame.distance, 0f)
        // The rect comes back as the same object, not a copy.
        assertSame(rect, frame.faceRect)
        // faceRectF equals a RectF with the same edges, (10,20) to (110,140).
        assertEquals(RectF(10f, 20f, 110f, 140f), frame.faceRectF)
    }
}
