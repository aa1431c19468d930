/*
 * Builds a NativeScreenshotHandler for nativeScreenshotHandlerDelegate. It is constructed only if
 * getNativeScreenshotHandler is called, independently of the other screenshot handlers.
 */
package app.registry;

import app.view.overlay.NativeScreenshotHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NativeScreenshotHandlerFactory extends Lambda<NativeScreenshotHandler> implements Function0<NativeScreenshotHandler> {
    public static final NativeScreenshotHandlerFactory INSTANCE = new NativeScreenshotHandlerFactory();

    @Override
    public final NativeScreenshotHandler invoke() {
        return new NativeScreenshotHandler();
    }

    public NativeScreenshotHandlerFactory() {
        super(0);
    }
}
