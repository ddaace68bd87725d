/*
 * Declares a no-argument event callback and a count getter, plus constants 1, 2 and 4.
 */
package monitor.callback;

public interface EventHandler {

    void onEvent();

    int getCount();

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_FOUR = 4;
}
