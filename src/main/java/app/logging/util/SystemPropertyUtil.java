/*
 * Calls android.os.SystemProperties.get(String, String) by reflection and gives back the caller's
 * default when the lookup fails.
 */
package app.logging.util;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties is not public API).
 */
public class SystemPropertyUtil {

    /**
     * @param key property name, e.g. "ro.build.version.emui"
     * @param def value returned when the property is unset or cannot be read
     * @return the property value, or def
     */
    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            // get is static, so the receiver is null. Any Throwable, such as a missing class or
            // method, returns def.
            return (String) get.invoke(null, key, def);
        } catch (Throwable e) {
            return def;
        }
    }
}
