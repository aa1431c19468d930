/*
 * Makes the InterceptHandler that getInterceptHandler returns. The stateless INSTANCE is handed to
 * LazyKt.lazy, which calls invoke when the handler is first requested.
 */
package app.registry;

import app.intercept.InterceptHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InterceptHandlerFactory extends Lambda<InterceptHandler> implements Function0<InterceptHandler> {
    public static final InterceptHandlerFactory INSTANCE = new InterceptHandlerFactory();

    @Override
    public final InterceptHandler invoke() {
        return new InterceptHandler();
    }

    public InterceptHandlerFactory() {
        super(0);
    }
}
