/*
 * Initializer for ApiRegistry's identifyHandlerDelegate. invoke returns a new IdentifyHandler each
 * time, and the registry's Lazy keeps the first one that is created successfully.
 */
package app.registry;

import app.tracking.identify.IdentifyHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IdentifyHandlerFactory extends Lambda<IdentifyHandler> implements Function0<IdentifyHandler> {
    public static final IdentifyHandlerFactory INSTANCE = new IdentifyHandlerFactory();

    @Override
    public final IdentifyHandler invoke() {
        return new IdentifyHandler();
    }

    public IdentifyHandlerFactory() {
        super(0);
    }
}
