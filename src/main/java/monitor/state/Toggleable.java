/*
 * Exposes two separate boolean queries, isSupported and isEnabled, answered by the implementer.
 */
package monitor.state;

public interface Toggleable {

    boolean isSupported();

    boolean isEnabled();
}
