/*
 * Builds the VideoCaptureHandler that ApiRegistry hands out from getVideoCaptureHandler and
 * obtainVideoCaptureHandler. The constructor runs only when one of those is first called.
 */
package app.registry;

import app.view.capture.VideoCaptureHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoCaptureHandlerFactory extends Lambda<VideoCaptureHandler> implements Function0<VideoCaptureHandler> {
    public static final VideoCaptureHandlerFactory INSTANCE = new VideoCaptureHandlerFactory();

    @Override
    public final VideoCaptureHandler invoke() {
        return new VideoCaptureHandler();
    }

    public VideoCaptureHandlerFactory() {
        super(0);
    }
}
