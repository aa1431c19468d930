package app.tracking.connection;

/**
 * Tracks the device's connectivity; the registry hands out one shared instance.
 */
public class ConnectionTrackingHandler {
}
