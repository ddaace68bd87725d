/*
 * Turns each MonitorSink and BehaviorSink call into one text line and queues it on the
 * LogContextCore passed in. Battery, dataflow and exception records go straight to their own
 * builders and then to append. Every other call goes through event, which fills EventLogBuilder's
 * event id, message, throwable and extras. The with helper copies the caller's params before
 * adding fixed keys, so those additions never show up in the caller's map. logPerformanceDetail
 * instead merges params into the map that perf.toMap returns.
 */
package app.logging.core;

import com.alipay.mobile.common.logging.api.LogEvent;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.logging.api.monitor.ExceptionID;
import com.alipay.mobile.common.logging.api.monitor.Performance;
import com.alipay.mobile.common.logging.api.monitor.PerformanceID;

import java.util.LinkedHashMap;
import java.util.Map;

import app.log.builder.BatteryLogBuilder;
import app.log.builder.DataflowLogBuilder;
import app.log.builder.EventLogBuilder;
import app.log.builder.ExceptionLogBuilder;
import app.logging.LogContextCore;
import app.logging.core.monitor.BatteryRecord;
import app.logging.core.monitor.DataflowRecord;
import app.logging.core.monitor.MonitorSink;
import monitor.behavior.BehaviorEvents;
import monitor.behavior.BehaviorSink;

/**
 * The sink that LogManager hands out for monitor and behaviour reports. Each report becomes one
 * line, built by the builder for its kind, and is queued on LogContextCore for the log file.
 * Battery, dataflow and exception records have their own builders; every other report is an event
 * line whose event id is the report's tag or id, or, for behaviour, the BehaviorEvents name of the
 * callback. The report's remaining values go into the event's extras.
 */
public class LogSink implements MonitorSink, BehaviorSink {
    private final LogContextCore core;
    private final BatteryLogBuilder batteryLogBuilder;
    private final DataflowLogBuilder dataflowLogBuilder;
    private final EventLogBuilder eventLogBuilder;
    private final ExceptionLogBuilder exceptionLogBuilder;

    /**
     * @param logContext the client's values the builders read
     * @param core       where lines are queued
     */
    public LogSink(LogContext logContext, LogContextCore core) {
        this.core = core;
        batteryLogBuilder = new BatteryLogBuilder(logContext);
        dataflowLogBuilder = new DataflowLogBuilder(logContext);
        eventLogBuilder = new EventLogBuilder(logContext);
        exceptionLogBuilder = new ExceptionLogBuilder(logContext);
    }

    @Override
    public void logBattery(BatteryRecord record) {
        append(batteryLogBuilder.buildBatteryLog(record));
    }

    @Override
    public void logDataflow(DataflowRecord record) {
        append(dataflowLogBuilder.buildDataflowLog(record));
    }

    @Override
    public void logException(ExceptionID id, Throwable error) {
        // Uses the same builder as logExceptionDetail, with a null detail.
        append(exceptionLogBuilder.buildThrowableLog(id, error, null));
    }

    @Override
    public void logExceptionDetail(ExceptionID id, Throwable error, String detail) {
        append(exceptionLogBuilder.buildThrowableLog(id, error, detail));
    }

    @Override
    public void logError(String tag, String message, Throwable error, Map<String, String> params) {
        // The tag becomes the event id and the message stays the message. params are copied, and a
        // null params gives an empty map rather than null.
        event(tag, message, error, with(params));
    }

    @Override
    public void logThrowable(Throwable error, String tag) {
        // No message and null extras, unlike logThrowableDetail, where a null params still becomes
        // an empty map.
        event(tag, null, error, null);
    }

    @Override
    public void logThrowableDetail(Throwable error, String tag, Map<String, String> params) {
        event(tag, null, error, with(params));
    }

    @Override
    public void logPerformance(String tag, Performance perf) {
        // perf.toMap is passed on as is, without a copy.
        event(tag, null, null, perf.toMap());
    }

    @Override
    public void logPerformanceId(PerformanceID id, Performance perf) {
        event(id.getDes(), null, null, perf.toMap());
    }

    @Override
    public void logPerformanceDetail(PerformanceID id, Performance perf, Map<String, String> params) {
        Map<String, String> extras = perf.toMap();
        if (params != null) {
            // Where a key is in both maps, putAll keeps the params value over perf's.
            extras.putAll(params);
        }
        event(id.getDes(), null, null, extras);
    }

    @Override
    public void logEvent(String tag, String name, String event, Map<String, String> params) {
        // name is sent as the message, and the event string goes under the key "event", replacing
        // any "event" entry that params already had.
        event(tag, name, null, with(params, "event", event));
    }

    @Override
    public void logFullEvent(String tag, String name, String event, String group, String other, Map<String, String> params) {
        // group and other are put even when null, so the extras always hold all three keys.
        event(tag, name, null, with(params, "event", event, "group", group, "other", other));
    }

    @Override
    public void logCount(String tag, int value) {
        // The count becomes the message text, so 5 gives "5". There are no extras.
        event(tag, String.valueOf(value), null, null);
    }

    @Override
    public void logStatus(String tag, String status, String name, Map<String, String> params) {
        // name is the message and status goes under "status", while the tag stays the event id.
        event(tag, name, null, with(params, "status", status));
    }

    @Override
    public void logMessage(String type, String tag, String name, Map<String, String> params) {
        // type goes into the extras under "type", not into the event id.
        event(tag, name, null, with(params, "type", type));
    }

    @Override
    public void onClick(Behavor record) {
        // Each behaviour callback uses its BehaviorEvents constant as the event id, with no
        // message and the uncopied record.toMap as extras.
        event(BehaviorEvents.CLICKED, null, null, record.toMap());
    }

    @Override
    public void onOpenPage(Behavor record) {
        event(BehaviorEvents.OPEN_PAGE, null, null, record.toMap());
    }

    @Override
    public void onLongClick(Behavor record) {
        event(BehaviorEvents.LONG_CLICKED, null, null, record.toMap());
    }

    @Override
    public void onSubmit(Behavor record) {
        event(BehaviorEvents.SUBMITTED, null, null, record.toMap());
    }

    @Override
    public void onSlide(Behavor record) {
        event(BehaviorEvents.SLIDED, null, null, record.toMap());
    }

    @Override
    public void onExpose(Behavor record) {
        event(BehaviorEvents.EXPOSURE, null, null, record.toMap());
    }

    @Override
    public void onMergeExpose(Behavor record) {
        event(BehaviorEvents.MERGE_EXPOSE, null, null, record.toMap());
    }

    @Override
    public void onSemExpose(Behavor record) {
        event(BehaviorEvents.SEM_EXPOSE, null, null, record.toMap());
    }

    @Override
    public void onEvent(String authType, Behavor record) {
        // Unlike the other behaviour callbacks, this one copies record.toMap before adding
        // authType.
        event(BehaviorEvents.EVENT, null, null, with(record.toMap(), "authType", authType));
    }

    private void event(String eventId, String message, Throwable error, Map<String, String> extras) {
        append(eventLogBuilder.buildEventLog(eventId, message, error, extras));
    }

    private void append(String line) {
        // This is the only path to the core: every line, from any builder, is wrapped in a
        // LogEvent here.
        core.queueEvent(new LogEvent(line));
    }

    // A copy of params (or a new map) with the key/value pairs added.
    private static Map<String, String> with(Map<String, String> params, String... keyValues) {
        // keyValues must hold pairs: an odd count reads past its end at keyValues[i + 1] and
        // throws. LinkedHashMap keeps the params first, then the added keys in call order, so
        // params {a=1} with ("event", "x") give {a=1, event=x}.
        Map<String, String> map = params == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(params);
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
