/*
 * Supplies one int value and defines constants MODE_FIRST 1 and MODE_SECOND 2.
 */
package monitor.callback;

public interface IntProvider {

    int getValue();

    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
}
