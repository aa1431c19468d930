package app.tracking.error;

/**
 * Tracks crashes of the host app; the registry hands out one shared instance.
 */
public class CrashTrackingHandler {
}
