/*
 * Holds a label and a count that starts at 0, beside a shared DEFAULT_LIMIT constant.
 */
package monitor.payload;

public class Payload {

    public static final int DEFAULT_LIMIT = 1000;

    public String label;

    public int count = 0;

}
