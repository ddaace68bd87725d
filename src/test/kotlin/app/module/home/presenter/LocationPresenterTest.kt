/*
 * Seeds the Robolectric location service with a current GPS fix and checks that LocationPresenter
 * hands it to the view during requestLocation.
 */
package app.module.home.presenter

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationPresenterTest {

    @Test
    fun aKnownPositionIsDeliveredAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        // The fine-location permission is granted first, since reading a GPS position requires it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // The GPS provider must be enabled, or the simulated fix is not offered through it.
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.98
            longitude = 116.31
            // Both wall time and elapsed time are set to now, so the fix carries a current
            // timestamp on both clocks.
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })

        val view = RecordingView()
        // The view is checked right after requestLocation returns, with no looper idling, so the
        // position must arrive synchronously.
        LocationPresenter().apply { attachView(view) }.requestLocation()
        // A tolerance of 1e-9 allows only floating-point noise between the coordinates that go in
        // and those that come out.
        assertEquals(39.98, view.location!!.latitude, 1e-9)
        assertEquals(116.31, view.location!!.longitude, 1e-9)
    }
}
