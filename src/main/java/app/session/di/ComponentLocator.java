/*
 * Lazily creates the storage and finalizer of the running session.
 */
package app.session.di;

import app.session.core.SessionFinalizer;
import app.session.core.SessionStorage;

/**
 * Holds the components of the running session; reset() drops them so the next session gets new
 * ones.
 */
public final class ComponentLocator {
    private static final ComponentLocator instance = new ComponentLocator();

    private SessionStorage sessionStorage;
    private SessionFinalizer sessionFinalizer;

    private ComponentLocator() {
    }

    public static ComponentLocator getInstance() {
        return instance;
    }

    /**
     * Synchronized lazy creation, so threads that race on the first call still get one instance.
     */
    public synchronized SessionStorage getSessionStorage() {
        if (sessionStorage == null) {
            sessionStorage = new SessionStorage();
        }
        return sessionStorage;
    }

    public synchronized SessionFinalizer getSessionFinalizer() {
        if (sessionFinalizer == null) {
            sessionFinalizer = new SessionFinalizer();
        }
        return sessionFinalizer;
    }

    /**
     * Code still holding the old instances keeps them; only later getter calls get new ones.
     */
    public synchronized void reset() {
        sessionStorage = null;
        sessionFinalizer = null;
    }
}
