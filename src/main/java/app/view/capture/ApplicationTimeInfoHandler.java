package app.view.capture;

/**
 * Keeps the application's timing details; the registry hands out one shared instance.
 */
public class ApplicationTimeInfoHandler {
}
