package app.logging.core.monitor;

import com.alipay.mobile.common.logging.api.monitor.BatteryID;

import app.logging.core.LogManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Battery telemetry record
 */
public class BatteryRecord {

    /**
     * Only create() sets this true, reset() clears it, and copy() carries the source's value over.
     */
    private boolean valid;

    public BatteryID batteryId;

    public String value;

    public long startTime;
    public long endTime;

    public String tag;

    public Map<String, String> extras;

    private BatteryRecord() {
    }

    private static BatteryRecord newInstance() {
        return new BatteryRecord();
    }

    /**
     * Create BatteryRecord
     *
     * @param batteryId Battery id
     * @param startTime event start time
     * @param value     battery usage value
     */
    public static BatteryRecord create(BatteryID batteryId, long startTime, String value) {
        BatteryRecord logRecord = newInstance();
        // Clears every field first, so endTime, tag and extras start at 0 or null.
        logRecord.reset();

        logRecord.batteryId = batteryId;
        logRecord.startTime = startTime;
        logRecord.value = value;

        // Set last, after the identifying fields are filled in.
        logRecord.valid = true;
        return logRecord;
    }

    /**
     * Create BatteryRecord with a start time of 0; timestamp and tag are ignored.
     *
     * @param batteryId Battery id
     * @param timestamp ignored
     * @return the new record
     */
    public static BatteryRecord createSimple(BatteryID batteryId, long timestamp, String tag, String value) {
        // The start time here is always 0, and timestamp and tag never reach the record.
        return create(batteryId, /*startTime*/0, value);
    }

    public BatteryRecord putExtra(String key, String value) {
        // The map is created on the first put, so records without extras keep it null.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
        return this;
    }

    public String getExtra(String key) {
        if (extras == null) {
            // Returns null both when no extra was ever added and when the key is absent.
            return null;
        }
        return extras.get(key);
    }

    public BatteryRecord removeExtra(String key) {
        if (extras != null) {
            extras.remove(key);
        }
        return this;
    }

    /**
     * Reset record
     */
    public void reset() {
        valid = false;

        batteryId = BatteryID.UNKNOWN;

        startTime = 0;
        endTime = 0;
        tag = null;

        value = null;

        extras = null;
    }

    /**
     * Create a copy of this log record.
     *
     * @return the copy
     */
    public BatteryRecord copy() {
        BatteryRecord logRecord = BatteryRecord.create(batteryId, startTime, value);
        logRecord.endTime = endTime;
        logRecord.tag = tag;
        // Overrides the true that create() set, so copying a reset record gives an invalid copy.
        logRecord.valid = valid;

        if (extras != null) {
            // A fresh map, so extras added to the copy do not change the original.
            logRecord.extras = new HashMap<>();
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                logRecord.extras.put(entry.getKey(), entry.getValue());
            }
        }
        return logRecord;
    }

    /**
     * Report this record
     */
    public void report() {
        LogManager.getMonitorSink().logBattery(this);
    }

    public boolean isValid() {
        return valid;
    }
}
