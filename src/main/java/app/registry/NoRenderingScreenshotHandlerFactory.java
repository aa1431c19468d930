/*
 * Supplies noRenderingScreenshotHandlerDelegate with its initializer. invoke constructs a
 * NoRenderingScreenshotHandler without arguments, and the Lazy stores the result so later
 * getNoRenderingScreenshotHandler calls reuse it.
 */
package app.registry;

import app.view.overlay.NoRenderingScreenshotHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoRenderingScreenshotHandlerFactory extends Lambda<NoRenderingScreenshotHandler> implements Function0<NoRenderingScreenshotHandler> {
    public static final NoRenderingScreenshotHandlerFactory INSTANCE = new NoRenderingScreenshotHandlerFactory();

    @Override
    public final NoRenderingScreenshotHandler invoke() {
        return new NoRenderingScreenshotHandler();
    }

    public NoRenderingScreenshotHandlerFactory() {
        super(0);
    }
}
