package app.logging;

import android.content.Context;

import app.logging.api.LogComponent;

/**
 * Static front for the single LogBridge. Every method checks bridge first, so calls before
 * ensureBridge or after a failed load return null, false, 0 or 11.
 */
public abstract class LogFacade {
        private static LogBridge bridge;

        public static String encode(String appId) {
            return (bridge != null) ? bridge.encode(appId) : null;
        }

        public static String formatThrowable2(Throwable throwable) {
            return (bridge != null) ? bridge.formatThrowable(throwable) : null;
        }

        // The implementation is optional and loaded by reflection; without it every call is a no-op.
        public static synchronized void ensureBridge() {
            // Synchronized so concurrent first calls load the implementation once. A failed load
            // leaves bridge null, and a later call tries again.
            if (bridge == null)
                try {
                    bridge = (LogBridge) Class.
                            forName("com.alipay.mobile.common.logging.CrashBridgeImpl").
                            newInstance();
                } catch (Throwable localTrowable) {
                }
        }

        public static void init2(Context context) {
            if (bridge != null)
                bridge.init(context);
        }

        public static void reportEvent2(LogComponent component, int errorCode) {
            if (bridge != null)
                bridge.reportEvent(component, errorCode);
        }

        public static void logPair(String encrypted, String checksum) {
            if (bridge != null)
                bridge.logPair(encrypted, checksum);
        }

        public static void writeRecord2(String fileName, String content, String timestamp, boolean overwrite) {
            if (bridge != null)
                bridge.writeRecord(fileName, content, timestamp, overwrite);
        }

        public static long getTime2() {
            if (bridge != null)
                return bridge.getTime();
            else
                return 0L;
        }

        /**
         * Forwards to readValue, not to the bridge's checkPair; the boolean check is checkPair2.
         */
        public static String checkPair(String encrypted, String checksum) {
            return (bridge != null) ? bridge.readValue(encrypted, checksum) : null;
        }

        public static void onStart2(Context context) {
            if (bridge != null)
                bridge.onStart(context);
        }

        public static boolean isBlocked2(String filePath) {
            return (bridge != null) && (bridge.isBlocked(filePath));
        }

        /**
         * Returns getAppInfo; onStart2 is the one that calls the bridge's onStart.
         */
        public static String onStart(Context context) {
            return (bridge != null) ? bridge.getAppInfo(context) : null;
        }

        public static void reportError2(String message) {
            if (bridge != null)
                bridge.reportError(message);
        }

        public static boolean checkPair2(String encrypted, String checksum) {
            return (bridge != null) && (bridge.checkPair(encrypted, checksum));
        }

        public static String buildMessage2(String encrypted, String checksum) {
            return (bridge != null) ? bridge.buildMessage(encrypted, checksum) : null;
        }

        public static boolean matchesVendor2(String encoded) {
            return (bridge != null) && (bridge.matchesVendor(encoded));
        }

        public static String normalize2(String value) {
            return (bridge != null) ? bridge.normalize(value) : null;
        }

        public static int getCode2(String filePath) {
            // Without a bridge this returns 11 rather than 0.
            return (bridge != null) ? bridge.getCode(filePath) : 11;
        }

}
