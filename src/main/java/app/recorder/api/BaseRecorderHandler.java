/*
 * Chooses, on each call, whether recording and session responses are read from the cache handler
 * or the session manager: a true isCached reads the cache, a false one reads the session manager.
 * Both collaborators are built lazily from the registry the first time a getter touches them, and
 * subclasses reuse them through the same getters.
 */
package app.recorder.api;

import app.api.model.RecordingResponse;
import app.api.model.RecordingSession;
import app.session.core.CacheHandler;
import app.session.core.SessionManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseRecorderHandler {
    /**
     * Each is resolved on its first getValue call and then reused; the supplier singletons fetch
     * the instances from the registry.
     */
    public final Lazy<CacheHandler> cacheHandler = LazyKt.lazy(CacheHandlerSupplier.INSTANCE);
    public final Lazy<SessionManager> sessionHandler = LazyKt.lazy(SessionHandlerSupplier.INSTANCE);

    public final RecordingSession getActiveSession(boolean isCached) {
        return isCached ? getCacheHandler().getCheckResponse() : getSessionHandler().getCheckResponse();
    }

    public final RecordingResponse getRecording(boolean isCached, String recordingOrder) {
        Intrinsics.checkNotNullParameter(recordingOrder, "recordingOrder");
        return isCached ? getCacheHandler().getInitResponse(recordingOrder)
                : getSessionHandler().getInitResponse(recordingOrder);
    }

    public final RecordingResponse getRecordingForSession(boolean isCached, String recordingOrder,
                                                          String sessionName) {
        Intrinsics.checkNotNullParameter(recordingOrder, "recordingOrder");
        Intrinsics.checkNotNullParameter(sessionName, "sessionName");
        // On the cached path sessionName is ignored; only the session-manager path looks up the
        // named session before reading its init response.
        return isCached ? getCacheHandler().getInitResponse(recordingOrder)
                : getSessionHandler().getSessionByName(sessionName).getInitResponse(recordingOrder);
    }

    public final RecordingSession getSessionForName(boolean isCached, String sessionName) {
        Intrinsics.checkNotNullParameter(sessionName, "sessionName");
        return isCached ? getCacheHandler().getCheckResponse() : getSessionHandler().getSessionByName(sessionName)
                .getCheckResponse();
    }

    public final CacheHandler getCacheHandler() {
        return cacheHandler.getValue();
    }

    public final SessionManager getSessionHandler() {
        return sessionHandler.getValue();
    }
}
