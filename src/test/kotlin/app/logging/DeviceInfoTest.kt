/*
 * Checks how DeviceInfo derives vendor and ROM version from Build fields and system properties,
 * both returned lowercased.
 */
package app.logging

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun vendorAndRomVersionComeFromBuildAndSystemPropertiesInVendorOrder() {
        // Brand and manufacturer name different vendors, and each vendor's ROM property is set.
        ShadowBuild.setBrand("OPPO")
        ShadowBuild.setManufacturer("OnePlus")
        ShadowSystemProperties.override("ro.build.version.opporom", "V12.1")
        ShadowSystemProperties.override("ro.rom.version", "H2OS-11")
        val info = DeviceInfo(app)
        // With both candidates present, a fresh instance takes the brand's vendor and that
        // vendor's ROM property.
        assertEquals(listOf("oppo", "v12.1"), listOf(info.vendor, info.romVersion))
        // Once the vendor is fixed, the check for the other vendor answers false.
        assertFalse(info.isOneplus)

        // The first isX call to match fixes the vendor.
        val first = DeviceInfo(app)
        // On this fresh instance the manufacturer's check is called first, so it wins, and the ROM
        // version comes from that vendor's property.
        assertTrue(first.isOneplus)
        assertFalse(first.isOppo)
        assertEquals(listOf("oneplus", "h2os-11"), listOf(first.vendor, first.romVersion))

        // No ROM property: the display id; no known vendor: "unknown".
        ShadowBuild.setBrand("Huawei")
        ReflectionHelpers.setStaticField(Build::class.java, "DISPLAY", "EMUI-Build.1")
        // The expected value is the DISPLAY string, lowercased.
        assertEquals("emui-build.1", DeviceInfo(app).romVersion)
        ShadowBuild.setBrand("Acme")
        ShadowBuild.setManufacturer("Acme")
        // The ROM version still comes from DISPLAY and does not depend on the vendor being
        // unknown.
        assertEquals(listOf("unknown", "emui-build.1"), DeviceInfo(app).let { listOf(it.vendor, it.romVersion) })
    }
}
