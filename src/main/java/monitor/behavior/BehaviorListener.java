package monitor.behavior;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

/**
 * onRecord and onReport each receive the Behavor record itself and return nothing.
 */
public interface BehaviorListener {

    /**
     * @param record behavior record
     */
    void onRecord(Behavor record);

    /**
     * @param record behavior record
     */
    void onReport(Behavor record);
}
