/*
 * Reads what the device sees of nearby networks through WifiManager and TelephonyManager and
 * flattens each answer to one string. getWifiList and getCellInfo take their context from
 * AppStateMonitor, so AppStateMonitor.init must have run first. getHotspotInfo uses the caller's
 * context instead. Each method returns null both when the system gives nothing and when it throws
 * SecurityException, so a caller cannot tell the two cases apart.
 */
package app.logging.network;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.state.AppStateMonitor;

/**
 * The wifi networks, cells and access point the device sees, for event log lines. Lists are joined
 * by "|" so that they stay one field. Without the location permission the system hides them: null.
 */
public class NetworkInfoCollector {

    /**
     * @return the SSIDs of the last wifi scan, joined by "|"
     */
    public static String getWifiList() {
        try {
            WifiManager wifiManager = (WifiManager) AppStateMonitor.getContext().getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results = wifiManager.getScanResults();
            // A null result gives null, while an empty scan gives an empty string from
            // TextUtils.join.
            if (results == null) {
                return null;
            }
            List<String> ssids = new ArrayList<>();
            for (ScanResult result : results) {
                // SSIDs are kept as given, duplicates and empty names included, so two access
                // points named "home" give "home|home".
                ssids.add(result.SSID);
            }
            return TextUtils.join("|", ssids);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * @return the cells the device sees, joined by "|"
     */
    public static String getCellInfo() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppStateMonitor.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cells = telephonyManager.getAllCellInfo();
            // Each CellInfo is written by its toString.
            return cells == null ? null : TextUtils.join("|", cells);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * @return the SSID and BSSID of the access point the device is connected to, as "ssid|bssid"
     */
    public static String getHotspotInfo(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            // Neither part is checked, so a null SSID or BSSID shows as the text "null".
            return info == null ? null : info.getSSID() + "|" + info.getBSSID();
        } catch (SecurityException e) {
            return null;
        }
    }
}
