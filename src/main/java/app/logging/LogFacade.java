/*
 * Offers static entry points that forward to one LogBridge instance held in a static field.
 * Nothing is forwarded until ensureBridge has loaded that instance. Until then each method falls
 * back to a default: null for strings, false for boolean checks, 0 for getTime and 11 for getCode;
 * void methods do nothing.
 */
package app.logging;

import android.content.Context;

import app.logging.api.LogComponent;

public abstract class LogFacade {
        /**
         * Assigned only in ensureBridge, and only while it is null, so the first loaded instance
         * is kept.
         */
        private static LogBridge bridge;

        public static String encode(String appId) {
            return (bridge != null) ? bridge.encode(appId) : null;
        }

        public static String formatThrowable(Throwable throwable) {
            return (bridge != null) ? bridge.formatThrowable(throwable) : null;
        }

        // The implementation is optional and loaded by reflection; without it every call is a no-op.
        public static synchronized void ensureBridge() {
            // A failed load leaves the field null and is swallowed, for example when the class is
            // absent, does not implement LogBridge, or cannot be built with a no-argument
            // constructor. A later call then tries again.
            if (bridge == null)
                try {
                    bridge = (LogBridge) Class.
                            forName("com.alipay.mobile.common.logging.CrashBridgeImpl").
                            newInstance();
                } catch (Throwable ignored) {
                }
        }

        public static void init(Context context) {
            if (bridge != null)
                bridge.init(context);
        }

        public static void reportEvent(LogComponent component, int errorCode) {
            if (bridge != null)
                bridge.reportEvent(component, errorCode);
        }

        public static void logPair(String encrypted, String checksum) {
            if (bridge != null)
                bridge.logPair(encrypted, checksum);
        }

        public static void writeRecord(String fileName, String content, String timestamp, boolean overwrite) {
            if (bridge != null)
                bridge.writeRecord(fileName, content, timestamp, overwrite);
        }

        /**
         * Callers get 0 rather than a clock value when no bridge is loaded.
         */
        public static long getTime() {
            if (bridge != null)
                return bridge.getTime();
            else
                return 0L;
        }

        public static String readValue(String annotation, String key) {
            return (bridge != null) ? bridge.readValue(annotation, key) : null;
        }

        public static void onStart(Context context) {
            if (bridge != null)
                bridge.onStart(context);
        }

        public static boolean isBlocked(String filePath) {
            return (bridge != null) && (bridge.isBlocked(filePath));
        }

        public static String getAppInfo(Context context) {
            return (bridge != null) ? bridge.getAppInfo(context) : null;
        }

        public static void reportError(String message) {
            if (bridge != null)
                bridge.reportError(message);
        }

        public static boolean checkPair(String annotation, String key) {
            return (bridge != null) && (bridge.checkPair(annotation, key));
        }

        public static String buildMessage(String encrypted, String checksum) {
            return (bridge != null) ? bridge.buildMessage(encrypted, checksum) : null;
        }

        public static boolean matchesVendor(String encoded) {
            return (bridge != null) && (bridge.matchesVendor(encoded));
        }

        public static String normalize(String value) {
            return (bridge != null) ? bridge.normalize(value) : null;
        }

        public static int getCode(String filePath) {
            // 11 is the value returned when no bridge is loaded.
            return (bridge != null) ? bridge.getCode(filePath) : 11;
        }

}
