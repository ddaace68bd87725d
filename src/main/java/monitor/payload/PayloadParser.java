package monitor.payload;

import android.os.Bundle;

/**
 * Builds one Payload from an item list, a tag and an Android Bundle.
 */
public interface PayloadParser {

    /**
     * @param itemList item list
     * @param tag      tag
     * @param extras   extras
     * @return payload
     */
    Payload parse(PayloadItemList itemList, String tag, Bundle extras);
}
