/*
 * Gives a one-line text form of device settings by delegating to Arrays.toString, which uses each
 * element's toString and writes a null element as "null".
 */
package app.util;

import app.face.config.DeviceSetting;

import java.util.Arrays;

/**
 * Text form of a DeviceSetting array, for logging a config.
 */
public class DeviceSettingsFormatter {

    private DeviceSettingsFormatter() {
    }

    /**
     * Lists each setting's own text, one after another in array order, as "[a, b]". A null array
     * gives "null".
     *
     * @param deviceSettings the settings to list
     */
    public static String format(DeviceSetting[] deviceSettings) {
        return Arrays.toString(deviceSettings);
    }
}
