package app.tracking.event;

/**
 * Tracks the host app's custom events; the registry hands out one shared instance.
 */
public class Tracker {
}
