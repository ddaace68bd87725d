/*
 * Pins FaceRemoteConfig.toString to an exact string: the default text of each nested config, then
 * one entry per device setting in array order.
 */
package app.face.config

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceRemoteConfigTest {

    @Test
    fun toStringListsEachDeviceSetting() {
        // An untouched DeviceSetting shows the defaults: camera 1, display angle 90, algorithm
        // angle 270, and API levels 0 to 100.
        val front = DeviceSetting()
        // Only the three changed fields differ in the second entry; the rest keep those same
        // defaults.
        val back = DeviceSetting().apply { cameraId = 0; displayAuto = false; minApiLevel = 21 }
        // ui is not set here, so the 991 in the expected text is its default.
        val config = FaceRemoteConfig().apply { deviceSettings = arrayOf(front, back); env = 1 }

        assertEquals(
            "FaceRemoteConfig{sceneEnv=SceneEnvConfig{}, navi=NaviConfig{}, coll=CollectConfig{}, " +
                "upload=UploadConfig{}, algorithm=AlgorithmConfig{}, faceTips=FaceTipsConfig{}, deviceSettings=[" +
                "DeviceSetting{displayAuto=true, displayAngle=90, cameraAuto=true, cameraID=1, algorithmAuto=true, " +
                "algorithmAngle=270, maxApiLevel=100, minApiLevel=0}, " +
                "DeviceSetting{displayAuto=false, displayAngle=90, cameraAuto=true, cameraID=0, algorithmAuto=true, " +
                "algorithmAngle=270, maxApiLevel=100, minApiLevel=21}], env=1, ui=991}",
            config.toString()
        )
    }
}
