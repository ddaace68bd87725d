package app.logging.api;

/**
 * A part of the app that LogFacade.reportEvent2 reports an error code for.
 */
public interface LogComponent {
}
