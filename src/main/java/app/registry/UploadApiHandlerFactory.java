/*
 * Initializer behind getUploadApiHandler and obtainUploadApiHandler. Each invoke constructs a new
 * UploadApiHandler, and the registry's Lazy keeps the first one it gets.
 */
package app.registry;

import app.recorder.api.UploadApiHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UploadApiHandlerFactory extends Lambda<UploadApiHandler> implements Function0<UploadApiHandler> {
    public static final UploadApiHandlerFactory INSTANCE = new UploadApiHandlerFactory();

    @Override
    public final UploadApiHandler invoke() {
        return new UploadApiHandler();
    }

    public UploadApiHandlerFactory() {
        super(0);
    }
}
