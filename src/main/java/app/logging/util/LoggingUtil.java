/*
 * Writes the comma-led fields that the log builders chain into one line. It also gives them shared
 * values: times in one fixed pattern, stack traces as text, and the page that AppStateMonitor last
 * recorded.
 */
package app.logging.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.state.AppStateMonitor;

/**
 * Field writing and values shared by the log builders.
 */
public class LoggingUtil {

    /**
     * Appends one positional field: a "," then the value, or nothing after the "," for null.
     */
    public static void appendField(StringBuilder builder, String value) {
        builder.append(',');
        if (value != null) {
            // Values are written unchanged, with no escaping.
            builder.append(value);
        }
    }

    /**
     * Appends a map as one field, its entries as key=value joined by "^"; empty for null.
     */
    public static void appendMap(StringBuilder builder, Map<String, String> map) {
        builder.append(',');
        // A null map writes only the comma, the same as an empty map.
        if (map == null) {
            return;
        }
        boolean first = true;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!first) {
                builder.append('^');
            }
            // Entries follow the map's iteration order, so {a=1, b=2} gives ",a=1^b=2". A null
            // value is written as "null".
            builder.append(entry.getKey()).append('=').append(entry.getValue());
            first = false;
        }
    }

    /**
     * @return the current time, as formatTime writes it
     */
    public static String getCurrentTime() {
        return formatTime(System.currentTimeMillis());
    }

    /**
     * @return the time as "yyyy-MM-dd HH:mm:ss.SSS" in the default time zone
     */
    public static String formatTime(long time) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }

    /**
     * @return the throwable's full stack trace, causes included
     */
    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // A null throwable throws NullPointerException here.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * @return the class name of the activity last resumed
     */
    public static String getCurrentViewId() {
        return AppStateMonitor.getCurrentPage();
    }
}
