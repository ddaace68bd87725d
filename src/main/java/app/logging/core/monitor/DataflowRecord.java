/*
 * Describes one data-flow telemetry event as a mutable record of public fields that callers fill
 * in and then pass to the monitor sink through report. Instances come only from the static
 * factories, which take a fresh object, wipe it with reset, set id, name, times and description,
 * and mark it valid. Optional key/value data lives in extras, created lazily by putExtra, while
 * getExtra and removeExtra treat a null map as empty. copy builds a new record through create and
 * then overwrites the rest, including the validity flag, from the source.
 */
package app.logging.core.monitor;

import com.alipay.mobile.common.logging.api.monitor.DataflowID;

import app.logging.core.LogManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * Dataflow telemetry record
 *
 */
public class DataflowRecord implements Cloneable {

    /**
     * Set true only by create; reset clears it and copy takes the source's value, so a copy of a
     * reset record answers isValid with false.
     */
    private boolean valid;

    public DataflowID dataflowId;

    public String name;

    public String url;

    public String pageName;

    public long startTime;
    public long endTime;

    public boolean success;
    public String desc;

    public String errorCode;
    public String errorMsg;

    public Header[] requestHeaders;
    public Header[] responseHeaders;

    public Map<String, String> extras;
    public Map<String, String> extraDetails;
    /**
     * Starts at 2 and changes only through setLevel; reset leaves it alone and copy carries it
     * over.
     */
    private int level = 2;
    @Deprecated
    public String legacyTag;

    private DataflowRecord() {
    }

    private static DataflowRecord newInstance() {
        return new DataflowRecord();
    }

    /**
     * Create DataflowRecord
     *
     * @param dataflowId  dataflow id
     * @param name        name
     * @param startTime   start time
     * @param endTime     end time
     * @param description description
     * @return the new record
     */
    public static DataflowRecord create(DataflowID dataflowId, String name, long startTime,
                                        long endTime, String description) {
        DataflowRecord dataflowRecord = newInstance();
        // A brand-new object needs no wiping, but reset puts dataflowId at DataflowID.UNKNOWN and
        // every other field at its empty value before the arguments are applied.
        dataflowRecord.reset();

        dataflowRecord.dataflowId = dataflowId;
        dataflowRecord.name = name;

        dataflowRecord.startTime = startTime;
        dataflowRecord.endTime = endTime;
        dataflowRecord.desc = description;

        dataflowRecord.valid = true;
        return dataflowRecord;
    }

    /**
     * Create DataflowRecord; the tag is ignored.
     *
     * @param dataflowId  dataflow id
     * @param name        name
     * @param startTime   start time
     * @param endTime     end time
     * @param tag         tag
     * @param description description
     * @return the new record
     */
    @Deprecated
    public static DataflowRecord createLegacy(String name, long startTime, long endTime,
                                              DataflowID dataflowId, String tag, String description) {
        return create(dataflowId, name, startTime, endTime, description);
    }

    public DataflowRecord putExtra(String key, String value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
        return this;
    }

    public String getExtra(String key) {
        if (extras == null) {
            return null;
        }
        return extras.get(key);
    }

    public DataflowRecord removeExtra(String key) {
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

        dataflowId = DataflowID.UNKNOWN;
        name = null;

        startTime = 0;
        endTime = 0;

        pageName = null;
        url = null;

        desc = null;

        success = false;
        errorCode = null;
        errorMsg = null;

        requestHeaders = null;
        responseHeaders = null;

        extras = null;
        extraDetails = null;
        legacyTag = null;
    }

    /**
     * Create a copy of this log record.
     *
     * @return the copy
     */
    public DataflowRecord copy() {
        // create marks the copy valid; the assignment further down restores the source's own flag.
        DataflowRecord logRecord = DataflowRecord.create(dataflowId, name, startTime, endTime, desc);

        logRecord.pageName = pageName;
        logRecord.url = url;

        logRecord.success = success;
        logRecord.errorCode = errorCode;
        logRecord.errorMsg = errorMsg;

        // The header arrays and extraDetails are shared by reference with the source, so changing
        // an element in one record shows in the other; only extras below gets a new map.
        logRecord.requestHeaders = requestHeaders;
        logRecord.responseHeaders = responseHeaders;

        logRecord.extraDetails = extraDetails;
        logRecord.legacyTag = legacyTag;
        logRecord.level = level;

        logRecord.valid = valid;

        // The loop gives the copy its own map, so putExtra or removeExtra on either record leaves
        // the other untouched; a null extras stays null.
        if (extras != null) {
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
        LogManager.getMonitorSink().logDataflow(this);
    }

    public boolean isValid() {
        return valid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
