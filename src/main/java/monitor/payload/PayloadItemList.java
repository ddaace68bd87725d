/*
 * Wraps a list of PayloadItem objects; the list stays null until assigned.
 */
package monitor.payload;

import java.util.List;

public class PayloadItemList {

    public List<PayloadItem> items;

}
