/*
 * Declares the operations that LogFacade forwards to. LogFacade loads one implementation of this
 * interface by reflection and sends every call through it.
 */
package app.logging;

import android.content.Context;

import app.logging.api.LogComponent;

public interface LogBridge {

    void onStart(Context context);
    boolean checkPair(String annotation, String key);
    String readValue(String annotation, String key);
    String buildMessage(String encrypted, String checksum);
    /**
     * When no implementation is loaded, LogFacade returns 11 for this call.
     */
    int getCode(String filePath);
    boolean isBlocked(String filePath);
    void init(Context context);
    String encode(String appId);
    String formatThrowable(Throwable throwable);
    void reportEvent(LogComponent component, int errorCode);
    void reportError(String message);
    String getAppInfo(Context context);
    void writeRecord(String fileName, String content, String timestamp, boolean overwrite);
    long getTime();
    String normalize(String value);
    void logPair(String encrypted, String checksum);
    boolean matchesVendor(String encoded);
}
