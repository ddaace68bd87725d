/*
 * Gathers every monitoring channel behind one interface: errors, exceptions, data flow,
 * performance, events, throwables, counts, battery, status and messages. The record classes reach
 * it through LogManager.getMonitorSink(): DataflowRecord.report calls logDataflow,
 * BatteryRecord.report calls logBattery and PerformanceBuilder.report calls logPerformanceId.
 * Several methods also take a Map of string parameters.
 */
package app.logging.core.monitor;

import com.alipay.mobile.common.logging.api.monitor.ExceptionID;
import com.alipay.mobile.common.logging.api.monitor.Performance;
import com.alipay.mobile.common.logging.api.monitor.PerformanceID;

import java.util.Map;

public interface MonitorSink {
    void logError(String tag, String message, Throwable error, Map<String, String> params);
    void logException(ExceptionID id, Throwable error);
    void logExceptionDetail(ExceptionID id, Throwable error, String detail);
    void logDataflow(DataflowRecord record);
    void logPerformance(String tag, Performance perf);
    void logPerformanceId(PerformanceID id, Performance perf);
    void logPerformanceDetail(PerformanceID id, Performance perf, Map<String, String> params);
    void logEvent(String tag, String name, String event, Map<String, String> params);
    void logFullEvent(String tag, String name, String event, String group, String other, Map<String, String> params);
    void logThrowable(Throwable error, String tag);
    void logThrowableDetail(Throwable error, String tag, Map<String, String> params);
    void logCount(String tag, int value);
    void logBattery(BatteryRecord record);
    void logStatus(String tag, String status, String name, Map<String, String> params);
    void logMessage(String type, String tag, String name, Map<String, String> params);
}
