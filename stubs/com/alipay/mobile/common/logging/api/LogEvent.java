/*
 * Stand-in for the outside logging API's LogEvent, which no registry serves: one queued log line,
 * as LogContextCore queues it and AppendWorker appends it.
 */
package com.alipay.mobile.common.logging.api;

public class LogEvent {
    private final String message;

    /**
     * @param message the finished log line
     */
    public LogEvent(String message) {
        this.message = message;
    }

    /**
     * @return the log line this event carries
     */
    public String getMessage() {
        return message;
    }
}
