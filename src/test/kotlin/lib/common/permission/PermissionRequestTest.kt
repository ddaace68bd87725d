/*
 * Runs PermissionRequest for the storage group twice under Robolectric. With every permission
 * granted, the callback is expected to get true before request returns. With them denied, the test
 * builds AndPermission's BridgeActivity from the intent it starts and answers it with denials. It
 * then waits for false, for the settings dialog, and for the app-details screen for this package
 * that the dialog's positive button opens.
 */
package lib.common.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.yanzhenjie.permission.bridge.BridgeActivity
import com.yanzhenjie.permission.runtime.Permission
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PermissionRequestTest {

    /**
     * Polls for up to 10 seconds. Each round runs the main looper's queued tasks so posted work
     * happens, then returns the first non-null value, or else sleeps 20 ms to let background
     * threads move on; past the deadline it throws "timed out".
     */
    private fun <T> await(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun grantedCallsBackAtOnceAndAlwaysDeniedOffersTheSettingsPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val all = listOf(Permission.Group.LOCATION, Permission.Group.CAMERA, Permission.Group.MICROPHONE,
            Permission.Group.STORAGE).flatMap { it.asList() }.toTypedArray()
        val results = mutableListOf<Boolean>()
        shadowOf(activity.application).grantPermissions(*all)
        PermissionRequest.create(activity).withCallback(PermissionCallback { results.add(it) }).request(Permission.Group.STORAGE)
        assertEquals(listOf(true), results)

        // All four groups are granted and then denied together, so the second request differs from
        // the first only in this state.
        shadowOf(activity.application).denyPermissions(*all)
        PermissionRequest.create(activity).withCallback(PermissionCallback { results.add(it) }).request(Permission.Group.STORAGE)
        // AndPermission's worker thread opens its bridge activity, which asks for the group
        val ask = await { shadowOf(activity).nextStartedActivity }
        val bridge = Robolectric.buildActivity(BridgeActivity::class.java, ask).create().get()
        val asked = ask.getStringArrayExtra("KEY_PERMISSIONS")!!
        // One PERMISSION_DENIED for each asked name keeps the results array the same length as the
        // permissions array.
        bridge.onRequestPermissionsResult(1, asked, IntArray(asked.size) { PackageManager.PERMISSION_DENIED })
        await { results.getOrNull(1) }
        assertEquals(listOf(true, false), results)

        val dialog = await { ShadowAlertDialog.getLatestAlertDialog() }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val settings = await { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).action, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
    }
}
