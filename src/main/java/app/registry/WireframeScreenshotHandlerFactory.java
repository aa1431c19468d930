/*
 * Creates the WireframeScreenshotHandler kept in wireframeScreenshotHandlerDelegate. Like the
 * other factories here it holds no state, so its single INSTANCE can be passed to LazyKt.lazy.
 */
package app.registry;

import app.view.overlay.WireframeScreenshotHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WireframeScreenshotHandlerFactory extends Lambda<WireframeScreenshotHandler> implements Function0<WireframeScreenshotHandler> {
    public static final WireframeScreenshotHandlerFactory INSTANCE = new WireframeScreenshotHandlerFactory();

    @Override
    public final WireframeScreenshotHandler invoke() {
        return new WireframeScreenshotHandler();
    }

    public WireframeScreenshotHandlerFactory() {
        super(0);
    }
}
