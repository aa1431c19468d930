/*
 * Constructs the CrashTrackingHandler that ApiRegistry caches. invoke creates a new one on each
 * call, so only the Lazy wrapper makes the handler a single shared object.
 */
package app.registry;

import app.tracking.error.CrashTrackingHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CrashTrackingHandlerFactory extends Lambda<CrashTrackingHandler> implements Function0<CrashTrackingHandler> {
    public static final CrashTrackingHandlerFactory INSTANCE = new CrashTrackingHandlerFactory();

    @Override
    public final CrashTrackingHandler invoke() {
        return new CrashTrackingHandler();
    }

    public CrashTrackingHandlerFactory() {
        super(0);
    }
}
