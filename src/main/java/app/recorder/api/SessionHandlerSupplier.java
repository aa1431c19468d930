package app.recorder.api;

import app.registry.ApiRegistry;
import app.session.core.SessionHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Initializer for the sessionHandler lazy. It runs on first read, and later reads reuse the same
 * instance.
 */
public final class SessionHandlerSupplier extends Lambda implements Function0<SessionHandler> {
    public static final SessionHandlerSupplier INSTANCE = new SessionHandlerSupplier();

    public SessionHandlerSupplier() {
        super(0);
    }

    @Override
    public final SessionHandler invoke() {
        return ApiRegistry.INSTANCE.getSessionHandler();
    }
}
