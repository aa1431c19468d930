/*
 * Creates the ViewHighlighter behind getBlueprintScreenshotHandler.
 */
package app.registry;

import app.view.overlay.ViewHighlighter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BlueprintScreenshotHandlerFactory extends Lambda<ViewHighlighter> implements Function0<ViewHighlighter> {
    public static final BlueprintScreenshotHandlerFactory INSTANCE = new BlueprintScreenshotHandlerFactory();

    @Override
    public final ViewHighlighter invoke() {
        // Passes false, where IconBlueprintScreenshotHandlerFactory passes true. That flag is the
        // only difference in how the registry constructs its two highlighters.
        return new ViewHighlighter(false);
    }

    public BlueprintScreenshotHandlerFactory() {
        super(0);
    }
}
