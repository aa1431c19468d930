package app.view.overlay;

/**
 * Takes screenshots by native rendering; the registry hands out one shared instance.
 */
public class NativeScreenshotHandler {
}
