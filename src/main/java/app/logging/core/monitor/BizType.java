package app.logging.core.monitor;

/**
 * App business type
 *
 */
public interface BizType {

    /**
     * Base Framework
     */
    String FRAME_CATEGORY = "BIZ_FRAME";

    /**
     * APM
     */
    String APM_CATEGORY = "BIZ_APM";

    /**
     * Network
     */
    String NETWORK_CATEGORY = "BIZ_NETWORK";

    /**
     * Sync
     */
    String SYNC_CATEGORY = "BIZ_SYNC";

    /**
     * Media
     */
    String MEDIA_CATEGORY = "BIZ_MEDIA";

    /**
     * Client startup dead
     */
    String STARTUP_DEAD_CATEGORY = "CLIENT_STARTUP_DEAD";

    /**
     * Micro app startup failure
     */
    String STARTUP_FAIL_CATEGORY = "MICROAPP_STARTUP_FAIL";

    /**
     * Back exit app
     */
    String BACK_EXIT_CATEGORY = "BACK_EXIT_APP";

}
