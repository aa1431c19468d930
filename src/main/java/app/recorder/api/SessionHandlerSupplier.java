/*
 * Supplies the session manager to a lazy holder, as one shared zero-argument function that fetches
 * it from the registry.
 */
package app.recorder.api;

import app.registry.ApiRegistry;
import app.session.core.SessionManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionHandlerSupplier extends Lambda<SessionManager> implements Function0<SessionManager> {
    public static final SessionHandlerSupplier INSTANCE = new SessionHandlerSupplier();

    public SessionHandlerSupplier() {
        super(0);
    }

    @Override
    public final SessionManager invoke() {
        // Kotlin's lazy runs this once, on first access.
        return ApiRegistry.instance.getSessionHandler();
    }
}
