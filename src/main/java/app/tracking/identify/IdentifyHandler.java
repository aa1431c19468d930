package app.tracking.identify;

/**
 * Identifies the app's user; the registry hands out one shared instance.
 */
public class IdentifyHandler {
}
