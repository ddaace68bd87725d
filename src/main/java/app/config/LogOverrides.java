package app.config;

public class LogOverrides {
    public static boolean backgroundOverride = true;
    public static boolean stateOverride = true;
    public static boolean debugOverride = true;
    /**
     * The three flags above take effect only for MDAP_LOG dataflow logs, and only while
     * sessionOverride is non-empty.
     */
    public static String sessionOverride;
}
