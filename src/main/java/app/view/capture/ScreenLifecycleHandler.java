package app.view.capture;

/**
 * Follows the screens' lifecycle; the registry hands out one shared instance.
 */
public class ScreenLifecycleHandler {
}
