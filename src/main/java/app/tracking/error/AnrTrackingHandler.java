package app.tracking.error;

/**
 * Tracks application-not-responding events; the registry hands out one shared instance.
 */
public class AnrTrackingHandler {
}
