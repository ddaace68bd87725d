/*
 * Built once from a context; the constructor loads or creates the client id, while the other
 * getters read the package manager, settings, locale and time zone fresh on each call. Params come
 * in two maps: contextParams through putContextParam and the named getters, and customParams
 * handed out whole. Page ids come from AppStateMonitor, and buildExceptionDesc packs an exception
 * into one short text.
 */
package app.logging.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.state.AppStateMonitor;

/**
 * The client's values that log lines carry: ids, versions, locale, and the params the app sets.
 */
public class LogContext {
    private final Context context;
    private final String clientId;
    /**
     * ConcurrentHashMap so params may be set and read from any thread; it rejects null keys and
     * values.
     */
    private final Map<String, String> contextParams = new ConcurrentHashMap<>();
    private final Map<String, String> customParams = new ConcurrentHashMap<>();

    /**
     * @param context any context of the app; its application context is kept
     */
    public LogContext(Context context) {
        // Only the application context is kept, so this object does not hold on to an activity
        // passed in.
        this.context = context.getApplicationContext();
        SharedPreferences preferences = this.context.getSharedPreferences("log_context", Context.MODE_PRIVATE);
        String id = preferences.getString("clientId", null);
        // First run on this install: a random UUID is stored with apply, which updates the
        // in-memory preferences at once and writes to disk in the background. Clearing app data
        // makes a new id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("clientId", id).apply();
        }
        clientId = id;
    }

    /**
     * @return the id of this install of the app, made on first use and kept
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * @return the app's version name
     */
    public String getProductVersion() {
        PackageInfo info = getPackageInfo();
        // Null when the package lookup fails.
        return info == null ? null : info.versionName;
    }

    /**
     * @return the app's version code
     */
    public String getReleaseCode() {
        PackageInfo info = getPackageInfo();
        // The int versionCode as text, so 42 becomes "42"; null when the lookup fails.
        return info == null ? null : String.valueOf(info.versionCode);
    }

    private PackageInfo getPackageInfo() {
        try {
            // Queried on every call; nothing is cached.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * @return the application context
     */
    public Context getApplicationContext() {
        return context;
    }

    /**
     * @return "0": lines are written unencrypted
     */
    public String getEncryptionType() {
        return "0";
    }

    /**
     * @return the device's Android id
     */
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return the default locale, e.g. "zh_CN"
     */
    public String getLanguage() {
        return Locale.getDefault().toString();
    }

    /**
     * @return the default time zone's id
     */
    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Sets a param that lines carry, e.g. "userId", "appID" or "actionID"; null removes it.
     */
    public void putContextParam(String key, String value) {
        // ConcurrentHashMap refuses null values, so null is taken as removal; a null key still
        // throws.
        if (value == null) {
            contextParams.remove(key);
        } else {
            contextParams.put(key, value);
        }
    }

    /**
     * @return the param set under key, or null
     */
    public String getContextParam(String key) {
        // Throws NullPointerException for a null key, as ConcurrentHashMap does.
        return contextParams.get(key);
    }

    /**
     * @return the "userId" param
     */
    public String getUserId() {
        return getContextParam("userId");
    }

    /**
     * @return the "clientSessionId" param
     */
    public String getClientSessionId() {
        return getContextParam("clientSessionId");
    }

    /**
     * @return the "bizType" param
     */
    public String getBizType() {
        return getContextParam("bizType");
    }

    /**
     * @return the "mapSdkBizType" param
     */
    public String getMapSdkBizType() {
        return getContextParam("mapSdkBizType");
    }

    /**
     * @return "viewID": the page the user is on; "refViewID": the page before it; else null
     */
    public String getViewParam(String key) {
        // The constant comes first in equals, so a null key returns null instead of throwing.
        if ("viewID".equals(key)) {
            return AppStateMonitor.getCurrentPage();
        }
        if ("refViewID".equals(key)) {
            return AppStateMonitor.getPreviousPage();
        }
        return null;
    }

    /**
     * @return the business's own params, which every event and exception line carries; the app
     * puts them here
     */
    public Map<String, String> getCustomParams() {
        // The live map itself, not a copy: changes by any holder are seen by every reader.
        return customParams;
    }

    /**
     * @return "fg" or "bg", "java" or "native", and the content's first line, joined by "|"
     */
    public String buildExceptionDesc(boolean isBackground, boolean isNative, String content) {
        // Limit 2 splits at the first newline only: background, java and "NPE\n at a" give
        // "bg|java|NPE"; null or empty content leaves the part after the last bar empty.
        String firstLine = TextUtils.isEmpty(content) ? "" : content.split("\n", 2)[0];
        return (isBackground ? "bg" : "fg") + "|" + (isNative ? "native" : "java") + "|" + firstLine;
    }
}
