/*
 * Creates the second ViewHighlighter in ApiRegistry, the one returned by
 * getIconBlueprintScreenshotHandler.
 */
package app.registry;

import app.view.overlay.ViewHighlighter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IconBlueprintScreenshotHandlerFactory extends Lambda<ViewHighlighter> implements Function0<ViewHighlighter> {
    public static final IconBlueprintScreenshotHandlerFactory INSTANCE = new IconBlueprintScreenshotHandlerFactory();

    @Override
    public final ViewHighlighter invoke() {
        // Passes true here, where BlueprintScreenshotHandlerFactory passes false. Each result sits
        // in its own delegate.
        return new ViewHighlighter(true);
    }

    public IconBlueprintScreenshotHandlerFactory() {
        super(0);
    }
}
