/*
 * Shared base for the log builders: holds the LogContext and one static sequence counter that
 * every builder's nextSequence call advances, plus "$$" escaping.
 */
package app.log.builder;

import android.text.TextUtils;

import app.logging.core.LogContext;

public abstract class LogBuilder {
    public LogContext model;
    public static long sequence = 0;

    public LogBuilder(LogContext model) {
        this.model = model;
    }

    /**
     * 转义日志中的“$$”为“**”
     */
    public String escapeDollars(String log) {
        if (TextUtils.isEmpty(log)) {
            return log;
        }
        return log.replaceAll("\\$\\$", "**");
    }

    // 日志序号，每次调用递增
    public static String nextSequence() {
        sequence++;
        return "" + sequence;
    }
}
