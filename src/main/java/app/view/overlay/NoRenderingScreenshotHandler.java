package app.view.overlay;

/**
 * Takes screenshots without rendering; the registry hands out one shared instance.
 */
public class NoRenderingScreenshotHandler {
}
