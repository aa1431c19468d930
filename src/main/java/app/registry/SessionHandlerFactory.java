/*
 * Despite the class name, this builds a SessionManager. ApiRegistry returns that object from
 * getSessionHandler and obtainSessionHandler after first creating it here.
 */
package app.registry;

import app.session.core.SessionManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionHandlerFactory extends Lambda<SessionManager> implements Function0<SessionManager> {
    public static final SessionHandlerFactory INSTANCE = new SessionHandlerFactory();

    @Override
    public final SessionManager invoke() {
        return new SessionManager();
    }

    public SessionHandlerFactory() {
        super(0);
    }
}
