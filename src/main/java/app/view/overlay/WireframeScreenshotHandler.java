package app.view.overlay;

/**
 * Takes wireframe screenshots; the registry hands out one shared instance.
 */
public class WireframeScreenshotHandler {
}
