/*
 * Stand-in for the outside crash bridge that LogFacade loads by this class name, which no registry
 * serves. readValue (and checkPair with it) reads the "key: value" pairs, one a line, of a native
 * crash annotation, as ExceptionLogBuilder asks through LogFacade. Nothing reaches the other
 * members: they answer as LogFacade does without a bridge.
 */
package com.alipay.mobile.common.logging;

import android.content.Context;

import app.logging.LogBridge;
import app.logging.api.LogComponent;

public class CrashBridgeImpl implements LogBridge {

    /**
     * @return the trimmed value of the first line that starts with {@code key + ":"}, or null
     */
    @Override
    public String readValue(String annotation, String key) {
        if (annotation == null) {
            return null;
        }
        for (String line : annotation.split("\n")) {
            if (line.startsWith(key + ":")) {
                return line.substring(key.length() + 1).trim();
            }
        }
        return null;
    }

    /**
     * @return whether the annotation holds a pair named key
     */
    @Override
    public boolean checkPair(String annotation, String key) {
        return readValue(annotation, key) != null;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public String buildMessage(String encrypted, String checksum) {
        return null;
    }

    @Override
    public int getCode(String filePath) {
        return 0;
    }

    @Override
    public boolean isBlocked(String filePath) {
        return false;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public String encode(String appId) {
        return null;
    }

    @Override
    public String formatThrowable(Throwable throwable) {
        return null;
    }

    @Override
    public void reportEvent(LogComponent component, int errorCode) {
    }

    @Override
    public void reportError(String message) {
    }

    @Override
    public String getAppInfo(Context context) {
        return null;
    }

    @Override
    public void writeRecord(String fileName, String content, String timestamp, boolean overwrite) {
    }

    @Override
    public long getTime() {
        return 0L;
    }

    @Override
    public String normalize(String value) {
        return null;
    }

    @Override
    public void logPair(String encrypted, String checksum) {
    }

    @Override
    public boolean matchesVendor(String encoded) {
        return false;
    }
}
