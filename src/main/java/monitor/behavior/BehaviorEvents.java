package monitor.behavior;

/**
 * Behavior event names
 *
 */
public class BehaviorEvents {

    /**
     * Auto event for openPage action
     */
    public static final String AUTO_OPEN_PAGE = "auto_openPage";

    /**
     * Auto event for click action
     */
    public static final String AUTO_CLICK = "auto_click";

    /**
     * Auto event
     */
    public static final String AUTO_EVENT = "auto_event";

    /**
     * Open page event
     */
    public static final String OPEN_PAGE = "openPage";

    /**
     * Clicked event
     */
    public static final String CLICKED = "clicked";

    /**
     * Long Clicked event
     */
    public static final String LONG_CLICKED = "longClicked";

    /**
     * Slided event
     */
    public static final String SLIDED = "slided";

    /**
     * Submited event
     */
    public static final String SUBMITTED = "submited";

    /**
     * Event
     */
    public static final String EVENT = "event";

    /**
     * Expose event
     */
    public static final String EXPOSURE = "exposure";

    /**
     * Merge Expose event
     */
    public static final String MERGE_EXPOSE = "mergeExpose";

    /**
     * SEM expose event
     */
    public static final String SEM_EXPOSE = "semexpo";

    /**
     * SEM click event
     */
    public static final String SEM_CLICK = "semclk";

}
