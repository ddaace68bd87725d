/*
 * Keeps one logging session for the whole app in a static instance. init first stops any running
 * session and readies LogFacade's bridge and AppStateMonitor. It then builds a LogManager, whose
 * constructor aims a LogContextCore at app.log in the files directory and wraps it in a LogSink,
 * and only after that starts the core. The static sink getters hand out that one LogSink, so every
 * monitor and behaviour report reaches the current session's core. The getters read instance
 * directly, so init must have run first or they throw NullPointerException.
 */
package app.logging.core;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.logging.LogContextCore;
import app.logging.LogFacade;
import app.logging.core.monitor.MonitorSink;
import app.logging.util.LoggingUtil;
import app.state.AppStateMonitor;
import monitor.behavior.BehaviorSink;

/**
 * The app's logging: started by init, it turns reported records into lines and appends them to
 * the app's log file (files/app.log).
 */
public class LogManager {
    /**
     * Replaced by each init and never cleared, so after stop it still holds the stopped session.
     */
    private static LogManager instance;

    private final LogContextCore core;
    private final LogSink sink;
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * getStartupInfo returns this map as is, so callers read and can change this same map.
     */
    private final Map<String, Object> startupInfo = new ConcurrentHashMap<>();

    private LogManager(Context context) {
        core = new LogContextCore(new File(context.getFilesDir(), "app.log"));
        sink = new LogSink(new LogContext(context), core);
        long startTime = System.currentTimeMillis();
        startupInfo.put("startTime", startTime);
        startupInfo.put("toString", "startTime=" + LoggingUtil.formatTime(startTime));
    }

    /**
     * Starts logging for the app: loads the crash bridge, follows the app's state and starts
     * appending. A later call stops the running logging first and starts anew.
     */
    public static synchronized void init(Context context) {
        // The old core is stopped before a new one is created over the same file.
        stop();
        LogFacade.ensureBridge();
        AppStateMonitor.init(context);
        // The manager is built from the application context, not from the context passed in.
        instance = new LogManager(context.getApplicationContext());
        instance.core.start();
    }

    /**
     * Stops logging; returns once the lines still queued are in the log file.
     */
    public static synchronized void stop() {
        if (instance != null) {
            instance.core.stop();
        }
    }

    /**
     * @return the logging started by init
     */
    public static LogManager getInstance() {
        return instance;
    }

    /**
     * @return the sink that BatteryRecord, DataflowRecord and PerformanceBuilder report to
     */
    public static MonitorSink getMonitorSink() {
        return instance.sink;
    }

    /**
     * @return the sink that BehaviorBuilder sends to
     */
    public static BehaviorSink getBehaviorSink() {
        return instance.sink;
    }

    /**
     * @return the id of this logging session, new at each init
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * @return "startTime" (the start's millis) and "toString" (the start as text)
     */
    public Map<String, Object> getStartupInfo() {
        return startupInfo;
    }
}
