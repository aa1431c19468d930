/*
 * Builds a fresh ApplicationTimeInfoHandler on each invoke call. ApiRegistry wraps the shared
 * INSTANCE in a Lazy, so the handler is normally created only once.
 */
package app.registry;

import app.view.capture.ApplicationTimeInfoHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApplicationTimeInfoHandlerFactory extends Lambda<ApplicationTimeInfoHandler> implements Function0<ApplicationTimeInfoHandler> {
    public static final ApplicationTimeInfoHandlerFactory INSTANCE = new ApplicationTimeInfoHandlerFactory();

    @Override
    public final ApplicationTimeInfoHandler invoke() {
        return new ApplicationTimeInfoHandler();
    }

    public ApplicationTimeInfoHandlerFactory() {
        // Zero is the arity of this no-argument function.
        super(0);
    }
}
