package app.intercept;

/**
 * Intercepts the host app's network calls; the registry hands out one shared instance.
 */
public class InterceptHandler {
}
