/*
 * Pairs a name with a list of string values; both start null.
 */
package monitor.payload;

import java.util.List;

public class PayloadItem {

    public String name;

    public List<String> values;
}
