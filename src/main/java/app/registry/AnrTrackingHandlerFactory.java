/*
 * Supplies the initializer for ApiRegistry's anrTrackingHandlerDelegate. Each invoke call makes a
 * new AnrTrackingHandler, and the Lazy keeps the first one.
 */
package app.registry;

import app.tracking.error.AnrTrackingHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AnrTrackingHandlerFactory extends Lambda<AnrTrackingHandler> implements Function0<AnrTrackingHandler> {
    public static final AnrTrackingHandlerFactory INSTANCE = new AnrTrackingHandlerFactory();

    @Override
    public final AnrTrackingHandler invoke() {
        return new AnrTrackingHandler();
    }

    public AnrTrackingHandlerFactory() {
        // Arity zero, because the function takes no arguments.
        super(0);
    }
}
