/*
 * Defines the tagged logging calls, from trace up to critical; some take message text, some a
 * Throwable and the detailed variants take both.
 */
package monitor.log;

public interface Logger {

    void trace(String tag, String data);
    void verbose(String tag, String data);

    void detail(String tag, String data);
    void debug(String tag, String data);

    void info(String tag, String data);
    void infoDetailed(String tag, String data, Throwable error);

    void notice(String tag, Throwable error);
    void warn(String tag, Throwable error);

    void error(String tag, String data);
    void errorDetailed(String tag, String data, Throwable error);

    void critical(String tag, Throwable error);
}
