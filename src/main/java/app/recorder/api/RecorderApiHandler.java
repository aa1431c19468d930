/*
 * Drives the recorder's REST exchanges: creating a session, fetching a recording (init) for it,
 * uploading session details and sending visitor metadata. A createSession reply carrying a session
 * id flows into updateSession, which stores the visitor id, sends metadata, passes the reply to
 * the chosen handler and then calls initSession, whose reply handleRestResponse hands back to that
 * handler. The boolean threaded through these calls picks the cache handler when true and the
 * session manager when false. On the cache path failures are reported at once; on the session path
 * they schedule a delayed retry.
 */
package app.recorder.api;

import android.os.Handler;

import app.api.ApiCallback;
import app.api.RestHandler;
import app.api.model.RecordingResponse;
import app.api.model.RecordingSession;
import app.api.model.SessionCreateRequest;
import app.api.model.SessionIdentity;
import app.api.model.SessionMetadataRequest;
import app.api.model.SessionUploadRequest;
import app.recorder.model.params.RequestParam;
import app.session.core.SessionInstance;
import app.session.core.events.EventLogger;
import app.session.util.SessionPreferences;
import app.text.StringUtils;
import app.util.EventTracker;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.RecorderState;
import app.util.VisitorUtils;

import com.smartlook.sdk.smartlook.util.annotations.LogAspect;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class RecorderApiHandler extends BaseRecorderHandler {
    // Delay before a failed init or check call is retried.
    public static final long RETRY_DELAY_MS;
    /**
     * Lazily resolved, so the REST layer and visitor store are not touched until the first
     * request.
     */
    public final Lazy<RestHandler> restHandler = LazyKt.lazy(RestHandlerSupplier.INSTANCE);
    public final Lazy<VisitorUtils> visitorUtils = LazyKt.lazy(VisitorUtilsSupplier.INSTANCE);

    /**
     * Returns null when the chosen handler has no active session or no visitor id is stored under
     * name; sendRecording then sends nothing.
     */
    private final Pair<SessionIdentity, List<RequestParam>> buildSessionRequest(boolean isCached,
                                                                                String name) {
        RecordingSession session = getActiveSession(isCached);
        if (session != null) {
            SessionIdentity id;
            String responseToken;
            if (isCached) {
                responseToken = getCacheHandler().getResponseToken();
            } else {
                responseToken = getSessionHandler().getResponseToken();
                // The session manager's token can be missing, so the SID of the last saved init
                // response is used instead; handleRestResponse saves that response on each
                // non-cached success.
                if (responseToken == null) {
                    RecordingResponse lastResponse = SessionPreferences.getInitResponse();
                    responseToken = lastResponse != null ? lastResponse.getSid() : null;
                }
            }
            String appKey = RecorderState.INSTANCE.getAppKey();
            String duid = getVisitorUtils().getVisitorId(name);
            if (duid == null) {
                return null;
            } else {
                RecordingSession.SessionDetails details = session.getSessionDetails();
                id = new SessionIdentity(appKey, duid, details != null ? details.getSessionVersion() : null);
                RequestParam[] params = new RequestParam[2];
                params[0] = new RequestParam("lookup", "find");
                // The sid parameter is always present, holding an empty string when no token was
                // found; sendRecording's callback reads it back by key.
                params[1] = new RequestParam("sid", responseToken == null ? "" : responseToken);
                List<RequestParam> opt = CollectionsKt.listOf(params);
                return new Pair<SessionIdentity, List<RequestParam>>(id, opt);
            }
        } else {
            return null;
        }
    }

    private final RestHandler getRestHandler() {
        return restHandler.getValue();
    }

    private final VisitorUtils getVisitorUtils() {
        return visitorUtils.getValue();
    }

    // True when a visitor id and a session token exist, recording is not paused and the recording flags don't disable it.
    private final boolean isUploadAllowed() {
        CharSequence value = getVisitorUtils().getVisitorId(getSessionHandler().getSessionName());
        boolean isEmpty;
        if (value == null || value.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (!isEmpty) {
            value = RecorderState.INSTANCE.getSessionToken();
            if (value == null || value.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            if (!isEmpty && !RecorderState.INSTANCE.isRecordingPaused()) {
                RecordingSession.RecordingFlags flags = RecorderState.INSTANCE.getRecordingFlags();
                boolean flagSet;
                // Missing recording flags block the upload just as disabled flags do.
                if (flags != null) {
                    flagSet = !flags.isDisabled();
                } else {
                    flagSet = false;
                }

                if (flagSet) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Yields a request only when both the response token and the check response's session id are
     * non-empty, otherwise null; sendSessionDetails first ensures the check response exists.
     */
    private final SessionUploadRequest createSessionRequest(SessionInstance session) {
        String token = session.getResponseToken();
        String sessionId = session.getCheckResponse().getSessionId();
        boolean isEmpty;
        if (token != null && token.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        if (!isEmpty) {
            if (sessionId == null || sessionId.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            if (!isEmpty) {
                return new SessionUploadRequest(sessionId, token, RecorderState.INSTANCE.getSdkPlatform(), RecorderState.INSTANCE.getSdkVersion());
            }
        }

        return null;
    }

    /**
     * Retry task for a failed create call: it rechecks the session state when it runs, because the
     * session may have closed during the delay, then requests init with order "0".
     */
    private final Runnable createRestFallbackTask() {
        return new Runnable() {
            @Override
            public final void run() {
                if (getSessionHandler().getCurrentSession() == null) {
                    return;
                }

                if (getSessionHandler().isClosingOrPending()) {
                    return;
                }

                getSessionHandler().requestSessionInit("0");
            }
        };
    }

    /**
     * Same recheck as the create-call retry, but it requests init again with the recording order
     * that failed.
     */
    private final Runnable createSessionFallbackTask(final String recordingOrder) {
        return new Runnable() {
            @Override
            public final void run() {
                if (getSessionHandler().getCurrentSession() == null) {
                    return;
                }

                if (getSessionHandler().isClosingOrPending()) {
                    return;
                }

                getSessionHandler().requestSessionInit(recordingOrder);
            }
        };
    }

    /**
     * Session-path failures are retried only while a current session exists and is neither closing
     * nor pending; otherwise nothing happens.
     */
    private final void fallbackOnInitFailure(boolean isCached, String recordingOrder) {
        Logger.log(LogAspect.PRIVATE, "RecorderApiHandler", "Init rest call failed and trying to fallback!");
        if (isCached) {
            getCacheHandler().onRequestFailed();
        } else if (getSessionHandler().getCurrentSession() != null && !getSessionHandler().isClosingOrPending()) {
            postDelayedTask(createSessionFallbackTask(recordingOrder));
        }
    }

    /**
     * Treats create-session failures like init failures, but the retry uses the fixed order "0".
     */
    private final void fallbackOnRestFailure(boolean isCached) {
        Logger.log(LogAspect.PRIVATE, "RecorderApiHandler", "Check rest call failed and trying to fallback!");
        if (isCached) {
            getCacheHandler().onRequestFailed();
        } else if (getSessionHandler().getCurrentSession() != null && !getSessionHandler().isClosingOrPending()) {
            postDelayedTask(createRestFallbackTask());
        }
    }

    /**
     * A SID mismatch is only logged, and the response is applied either way. With no stored token
     * the request carried an empty sid, so any returned SID logs a mismatch.
     */
    private final void handleRestResponse(boolean isCached, String recordingOrder, RecordingResponse response, String requestSid) {
        if (!Intrinsics.areEqual(requestSid, response.getSid())) {
            Logger.log(LogAspect.REST, "RecorderApiHandler", StringUtils.newStringBuilder("Server returned different SID: lastSid=[").append(requestSid == null ? "null" : requestSid).append("] newSid=[").append(response.getSid()).append(']').toString());
        }

        if (!isCached) {
            // Saved before the session manager handles it, so buildSessionRequest can fall back to
            // this SID when the manager has no token.
            SessionPreferences.setInitResponse(response);
            getSessionHandler().handleInitResponse(response, recordingOrder);
        } else {
            getCacheHandler().handleInitResponse(response, recordingOrder);
        }
    }

    /**
     * True when session creation is disallowed, there is no current session, or it has no check
     * response yet.
     */
    private final boolean isSessionInvalid(SessionInstance currentSession) {
        return !RecorderState.INSTANCE.isSessionCreationAllowed() || currentSession == null
                || currentSession.getCheckResponse() == null;
    }

    /**
     * The no-argument Handler posts to the calling thread's Looper, so the caller's thread needs
     * one; the task runs after 4000 ms.
     */
    private final void postDelayedTask(Runnable runnable) {
        (new Handler()).postDelayed(runnable, RETRY_DELAY_MS);
    }

    /**
     * When no request can be built the call returns with no callback and no fallback. A reply
     * lacking either a recording id or a SID is handled like a network failure.
     */
    public final void sendRecording(final boolean isNetworkOnly, String sessionName, final String recordOrder) {
        Intrinsics.checkNotNullParameter(sessionName, "sessionName");
        Intrinsics.checkNotNullParameter(recordOrder, "recordOrder");
        final Pair<SessionIdentity, List<RequestParam>> request = buildSessionRequest(isNetworkOnly, sessionName);
        if (request != null) {
            getRestHandler().sendRecordingRequest(request.getFirst(), request.getSecond(), new ApiCallback<>(new ApiCallback.ResponseListener<RecordingResponse>() {
                @Override
                public void onFailure() {
                    fallbackOnInitFailure(isNetworkOnly, recordOrder);
                }

                @Override
                public void onSuccess(RecordingResponse responseBody) {
                    Intrinsics.checkNotNullParameter(responseBody, "responseBody");
                    if (responseBody.getRecordingId() != null && responseBody.getSid() != null) {
                        // Recovers the sid value actually sent by scanning the parameters by key;
                        // it is null only if no sid entry is found.
                        Iterator<RequestParam> iterator = request.getSecond().iterator();

                        RequestParam sidParam;
                        while (true) {
                            if (iterator.hasNext()) {
                                RequestParam next = iterator.next();
                                if (!Intrinsics.areEqual(next.getKey(), "sid")) {
                                    continue;
                                }

                                sidParam = next;
                                break;
                            }

                            sidParam = null;
                            break;
                        }

                        handleRestResponse(isNetworkOnly, recordOrder, responseBody, sidParam != null ? sidParam.getValue() : null);
                    } else {
                        fallbackOnInitFailure(isNetworkOnly, recordOrder);
                    }

                }
            }));
        }

    }

    public final void sendSessionMetadata() {
        if (isUploadAllowed()) {
            JSONObject metadata = JsonUtils.INSTANCE.buildMetadata(RecorderState.INSTANCE.getMetadataSource(), RecorderState.INSTANCE.getDeviceId(), true);
            // isUploadAllowed already required a non-empty visitor id for the current session
            // name, so this lookup is expected to succeed; if it returns null, the next lines
            // throw.
            String visitorId = getVisitorUtils().getVisitorId(getSessionHandler().getSessionName());
            if (visitorId == null) {
                Intrinsics.throwNpe();
            }
            SessionMetadataRequest request = new SessionMetadataRequest(visitorId, RecorderState.INSTANCE.getSessionToken(), metadata);
            // A success marks metadata as sent; a failure is ignored and is not retried.
            getRestHandler().sendMetadata(request, new ApiCallback<>(new SessionSentCallback()));
        }
    }

    /**
     * The visitor id may be null here, unlike in buildSessionRequest, and the reply picks one of
     * three branches.
     */
    public final void createSession(final boolean isNetworkOnly, final String sessionName) {
        Intrinsics.checkNotNullParameter(sessionName, "sessionName");

        String userUUID;
        if (StringsKt.isBlank("")) {
            userUUID = null;
        } else {
            userUUID = "";
        }

        SessionCreateRequest request = new SessionCreateRequest(
                RecorderState.INSTANCE.getAppKey(),
                getVisitorUtils().getVisitorId(sessionName),
                RecorderState.INSTANCE.getSessionToken(),
                RecorderState.INSTANCE.getDeviceId(),
                userUUID
        );
        getRestHandler().createSession(request, new ApiCallback<>(new ApiCallback.ResponseListener<RecordingSession>() {
            @Override
            public void onFailure() {
                fallbackOnRestFailure(isNetworkOnly);
            }

            @Override
            public void onSuccess(RecordingSession responseBody) {
                Intrinsics.checkNotNullParameter(responseBody, "responseBody");
                // No session id and not disposable: only store the session, with no visitor id and
                // no init. No id but disposable: retry as a failure. Any session id: full update,
                // then init.
                if (responseBody.getSessionId() == null && !responseBody.isDisposable()) {
                    storeSession(responseBody, isNetworkOnly);
                } else if (responseBody.getSessionId() == null) {
                    fallbackOnRestFailure(isNetworkOnly);
                } else {
                    updateSession(isNetworkOnly, responseBody, sessionName);
                }

            }
        }));
    }

    /**
     * Uploads details only when creation is allowed and both token and session id exist; a success
     * clears the sync-pending flag.
     */
    public final void sendSessionDetails() {
        SessionInstance currentSession = getSessionHandler().getCurrentSession();
        if (!isSessionInvalid(currentSession)) {
            SessionUploadRequest request = createSessionRequest(currentSession);
            if (request != null) {
                getRestHandler().uploadSession(request, new ApiCallback<>(new SessionSyncCallback()));
            }
        }

    }

    /**
     * Records the session globally and passes it to the chosen handler, without starting a
     * recording request.
     */
    private final void storeSession(RecordingSession response, boolean isNetworkOnly) {
        RecorderState.INSTANCE.setRecordingSession(response);
        if (!isNetworkOnly) {
            getSessionHandler().handleCheckResponse(response);
        } else {
            getCacheHandler().handleCheckResponse(response);
        }

    }

    /**
     * The visitor id is stored before sendSessionMetadata and initSession run, because both look
     * one up and buildSessionRequest returns null without it.
     */
    private final void updateSession(boolean isNetworkOnly, RecordingSession response, String name) {
        RecorderState.INSTANCE.setRecordingSession(response);
        String duid = response.getSessionId();
        if (duid != null) {
            getVisitorUtils().storeVisitorId(duid, name);
        }
        EventLogger.logSession(response.getSessionInfo());
        EventTracker.INSTANCE.track(response.getSessionInfo().getTrackingInfo());
        sendSessionMetadata();
        if (!isNetworkOnly) {
            getSessionHandler().handleCheckResponse(response);
        } else {
            getCacheHandler().handleCheckResponse(response);
        }

        initSession(isNetworkOnly, name);
    }

    /**
     * Starts the first recording request for a session, always with recording order "0".
     */
    public final void initSession(boolean isNetworkOnly, String sessionName) {
        Intrinsics.checkNotNullParameter(sessionName, "sessionName");
        sendRecording(isNetworkOnly, sessionName, "0");
    }

    static {
        RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(4L);
    }
}
