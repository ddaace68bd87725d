package app.logging.api;

/**
 * A part of the app that LogFacade.reportEvent reports an error code for.
 */
public interface LogComponent {
}
