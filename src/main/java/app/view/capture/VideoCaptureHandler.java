package app.view.capture;

/**
 * Captures the screen as video; the registry hands out one shared instance.
 */
public class VideoCaptureHandler {
}
