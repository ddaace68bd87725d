/*
 * Receives finished Behavor records, one callback per interaction kind; BehaviorBuilder's send
 * methods call seven of them, and onEvent also takes an authType string.
 */
package monitor.behavior;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

/**
 * Behavior Sink
 */
public interface BehaviorSink {

    void onClick(Behavor record);

    void onOpenPage(Behavor record);

    void onLongClick(Behavor record);

    void onSubmit(Behavor record);

    void onSlide(Behavor record);

    void onExpose(Behavor record);

    void onMergeExpose(Behavor record);

    void onSemExpose(Behavor record);

    void onEvent(String authType, Behavor record);
}
