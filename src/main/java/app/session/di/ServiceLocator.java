/*
 * Keeps the app context and the process-wide SessionHandler and RecordTimer. API handlers come
 * from ApiRegistry, and per-session storage and finalizer come from ComponentLocator. init must
 * run first: getContext is null until then, and FileUtils and SessionPreferences build their paths
 * and preferences from it.
 */
package app.session.di;

import android.content.Context;

import app.recorder.api.RecorderApiHandler;
import app.recorder.api.UploadApiHandler;
import app.registry.ApiRegistry;
import app.registry.RestServiceLocator;
import app.session.core.RecordTimer;
import app.session.core.SessionFinalizer;
import app.session.core.SessionStorage;
import app.session.core.handler.SessionHandler;
import app.util.RecorderState;

/**
 * The library's setup and the services the session side uses. init is the one call a caller makes
 * before using the registry's handlers.
 */
public final class ServiceLocator {
    private static Context context;
    private static SessionHandler sessionHandler;
    private static RecordTimer recordTimer;

    private ServiceLocator() {
    }

    public static void init(Context context, String appKey, String serverUrl) {
        // Keeps the application context rather than the passed one, so the static field doesn't
        // hold an activity.
        ServiceLocator.context = context.getApplicationContext();
        RecorderState.INSTANCE.setAppKey(appKey);
        RestServiceLocator.INSTANCE.setServerUrl(serverUrl);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Lazy and synchronized, made once per process; ComponentLocator.reset doesn't drop it.
     */
    public static synchronized SessionHandler getSessionHandler() {
        if (sessionHandler == null) {
            sessionHandler = new SessionHandler();
        }
        return sessionHandler;
    }

    public static RecorderApiHandler getApiHandler() {
        return ApiRegistry.instance.getRecorderApiHandler();
    }

    /**
     * Goes through ComponentLocator on each call, so after its reset this returns a new instance.
     */
    public static SessionStorage getSessionStorage() {
        return ComponentLocator.getInstance().getSessionStorage();
    }

    public static UploadApiHandler getRecordUploader() {
        return ApiRegistry.instance.getUploadApiHandler();
    }

    public static SessionFinalizer getSessionFinalizer() {
        return ComponentLocator.getInstance().getSessionFinalizer();
    }

    /**
     * Uses the same lazy pattern as the session handler; prepareNewSession starts this one timer
     * for every session.
     */
    public static synchronized RecordTimer getRecordTimer() {
        if (recordTimer == null) {
            recordTimer = new RecordTimer();
        }
        return recordTimer;
    }
}
