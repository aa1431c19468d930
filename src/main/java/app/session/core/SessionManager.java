/*
 * Owns the one live SessionInstance and an archive of closed ones, and routes capture events,
 * server responses and activity callbacks to the live instance. Each event method does nothing
 * without a live session and otherwise forwards only when the session handler reports the needed
 * tracking mode enabled; the instance then applies its own paused check. startSession creates and
 * initializes a session once, and closeSession stops recording, clears the stored sid, archives
 * the instance and finalizes it. It also reports session and visitor ids to an integration
 * listener without repeating them, and keeps weak lists of ignored and tracked views plus a set of
 * sensitive view classes.
 */
package app.session.core;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.api.model.RecordingSession;
import app.api.model.RecordingResponse;
import app.session.core.capture.model.GestureEvent;
import app.session.core.capture.model.KeyboardEvent;
import app.session.core.capture.model.MultitouchEvent;
import app.session.core.capture.model.PageEvent;
import app.session.core.capture.model.RageClickEvent;
import app.session.core.capture.model.SelectorEvent;
import app.session.core.capture.model.TrackingModeEvent;
import app.session.core.capture.util.ViewNameUtils;
import app.session.core.events.lifecycle.AppLifecycleEvent;
import app.session.core.handler.SessionHandler;
import app.session.di.ComponentLocator;
import app.session.di.ServiceLocator;
import app.session.network.model.InterceptedRequest;
import app.session.util.Logger;
import app.session.util.SessionPreferences;

import com.smartlook.sdk.smartlook.IntegrationListener;
import com.smartlook.sdk.smartlook.analytics.event.annotations.EventTrackingMode;
import com.smartlook.sdk.smartlook.analytics.video.model.annotation.ViewState;
import com.smartlook.sdk.smartlook.analytics.video.model.annotation.ViewType;
import com.smartlook.sdk.smartlook.util.annotations.LogAspect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** @noinspection ReplaceNullCheck*/

public class SessionManager {

    public final String tag = SessionManager.class.getSimpleName();
    /**
     * Null before startSession and after archiveSession; most accessors below return a default in
     * that case.
     */
    public SessionInstance session;
    /**
     * Closed sessions by name; archiveSession adds to it, and any entry makes isClosingOrPending
     * return true.
     */
    public HashMap<String, SessionInstance> sessionsByName = new HashMap<>();
    /**
     * Last orientation angle read from a live session, returned by getOrientation when there is
     * none.
     */
    public int orientation;
    /**
     * Index 0 holds the last session id and index 1 the last visitor id passed to the listener, so
     * the same id is not reported twice.
     */
    public String[] lastReportedIds = {null, null};
    public IntegrationListener integrationListener = null;
    public List<WeakReference<View>> ignoredViews = new ArrayList<>();
    public List<WeakReference<View>> trackedViews = new ArrayList<>();
    /**
     * Starts with EditText and WebView; callers add or remove classes at runtime.
     */
    public Set<Class> sensitiveClasses = new HashSet<>();
    /**
     * Captured once when the manager is constructed and used for all tracking-mode checks here.
     */
    public SessionHandler trackingConfig = ServiceLocator.getSessionHandler();

    public SessionManager() {
        sensitiveClasses.add(EditText.class);
        sensitiveClasses.add(WebView.class);
    }

    /**
     * Does nothing while a session is live. Otherwise the handler prepares first, then a
     * foreground instance is created and initialized.
     */
    public void startSession() {
        if (session == null) {
            SessionHandler handler = ServiceLocator.getSessionHandler();
            handler.prepareNewSession();
            session = new SessionInstance(false);
            session.initSession();
        }
    }

    /**
     * The name is read before archiveSession sets session to null, after which getSessionName
     * would return an empty string. A reason equal to "crash" sets the crash flag for both
     * stopRecording and finalizeSession; reason must not be null because equals is called on it.
     */
    public void closeSession(String reason) {
        Logger.debug(LogAspect.PRIVATE, tag, "Closing session");

        String originalSessionName = getSessionName();
        ServiceLocator.getSessionHandler().onSessionClosing(reason);
        ServiceLocator.getSessionHandler().stopRecording(
            true,
            reason.equals("crash"),
            originalSessionName
        );

        RecordingResponse initResponse = SessionPreferences.getInitResponse();

        // The stored init response keeps its other fields but loses its sid.
        if (initResponse != null) {
            initResponse.setSid(null);
            SessionPreferences.setInitResponse(initResponse);
        }

        archiveSession();

        ServiceLocator.getSessionFinalizer().finalizeSession(
            reason.equals("crash"),
            originalSessionName,
            true
        );

        // Global components are reset and the record timer stopped only after finalization.
        ComponentLocator.getInstance().reset();
        ServiceLocator.getRecordTimer().stop();
    }

    /**
     * Requires a live session, or getSessionName throws NullPointerException. An archived instance
     * with the same name replaces the earlier entry, and every archived entry is logged
     * afterwards.
     */
    public void archiveSession() {
        sessionsByName.put(session.getSessionName(), session);
        session = null;

        Logger.debug(LogAspect.PRIVATE, tag, "Session cleaned");
        for (Map.Entry<String, SessionInstance> sessionEntry : sessionsByName.entrySet()) {
            Logger.debug(LogAspect.PRIVATE, tag, String.format("Session cleaned: hashmapObjects=[%s]", sessionEntry.getValue().toString()));
        }
    }

    public void setVideoStart(long videoStart) {
        if (session == null) {
            return;
        }

        session.setVideoStart(videoStart);
    }

    public void addLifecycleEvent(AppLifecycleEvent lifecycleEvent) {
        // Lifecycle events require FULL_TRACKING, as do tracking-mode, page and
        // intercepted-request events.
        if (session != null && trackingConfig.isTrackingEnabled(EventTrackingMode.FULL_TRACKING)) {
            session.addLifecycleEvent(lifecycleEvent);
        }
    }

    public void addTrackingModeEvent(TrackingModeEvent trackingModeEvent) {
        if (session != null && trackingConfig.isTrackingEnabled(EventTrackingMode.FULL_TRACKING)) {
            session.addTrackingModeEvent(trackingModeEvent);
        }

    }

    public void addGesture(GestureEvent gesture) {
        // Gestures, keyboard, multitouch, focus and click events all require
        // IGNORE_USER_INTERACTION to be enabled.
        if (session != null && trackingConfig.isTrackingEnabled(EventTrackingMode.IGNORE_USER_INTERACTION)) {
            session.addGesture(gesture);
        }
    }

    public void addKeyboardEvent(KeyboardEvent keyboardInputEvent) {
        if (session != null && trackingConfig.isTrackingEnabled(EventTrackingMode.IGNORE_USER_INTERACTION)) {
            session.addKeyboardEvent(keyboardInputEvent);
        }
    }

    public void addMultitouchEvent(MultitouchEvent multitouchEvent) {
        if (session != null && trackingConfig.isTrackingEnabled(EventTrackingMode.IGNORE_USER_INTERACTION)) {
            session.addMultitouchEvent(multitouchEvent);
        }
    }

    public void addRageClick(RageClickEvent rageClick) {
        // Rage clicks are gated by their own IGNORE_RAGE_CLICKS mode.
        if (session != null && trackingConfig.isTrackingEnabled(EventTrackingMode.IGNORE_RAGE_CLICKS)) {
            session.addRageClick(rageClick);
        }
    }

    public void addPageEvent(PageEvent pageEvent) {
        if (session != null && trackingConfig.isTrackingEnabled(EventTrackingMode.FULL_TRACKING)) {
            session.addPageEvent(pageEvent);
        }
    }

    public void addFocusEvent(SelectorEvent selector) {
        if (session != null && trackingConfig.isTrackingEnabled(EventTrackingMode.IGNORE_USER_INTERACTION)) {
            session.addFocusEvent(selector);
        }
    }

    public void addFocusEventWithDuration(SelectorEvent selector) {
        if (session != null && trackingConfig.isTrackingEnabled(EventTrackingMode.IGNORE_USER_INTERACTION)) {
            session.addFocusEventWithDuration(selector);
        }
    }

    public void addClick(SelectorEvent selector) {
        if (session != null && trackingConfig.isTrackingEnabled(EventTrackingMode.IGNORE_USER_INTERACTION)) {
            session.addClick(selector);
        }
    }

    /**
     * Ignored without a live session. A visitor id is reported only if it is non-null, not the
     * literal string "null" and different from the last one reported; it is marked reported only
     * when a listener exists. The response is forwarded to the session afterwards.
     */
    public void handleCheckResponse(@NonNull RecordingSession checkResponse) {
        if (session == null) return;

        String visitorId = checkResponse.getVisitorId();

        if (visitorId != null && !visitorId.equals("null") && !visitorId.equals(lastReportedIds[1])) {
            if (integrationListener != null) {
                integrationListener.onVisitorReady(visitorId);
                lastReportedIds[1] = visitorId;
            }
        }

        session.setCheckResponse(checkResponse);
    }

    /**
     * Same reporting rule as handleCheckResponse for the session id, without the "null" string
     * check, before storing the response for its record number.
     */
    public void handleInitResponse(@NonNull RecordingResponse initResponse, String recordNumber) {
        if (session == null) return;

        String sessionId = initResponse.getSessionId();

        if (sessionId != null && !sessionId.equals(lastReportedIds[0])) {
            if (integrationListener != null) {
                integrationListener.onSessionReady(sessionId);
                lastReportedIds[0] = sessionId;
            }
        }

        session.setInitResponse(initResponse, recordNumber);
    }

    public void addInterceptedRequest(InterceptedRequest interceptedRequest) {
        if (session != null && trackingConfig.isTrackingEnabled(EventTrackingMode.FULL_TRACKING)) {
            session.addInterceptedRequest(interceptedRequest);
        }
    }

    public void onActivityResumed(Activity activity) {
        if (session == null) {
            return;
        }

        session.onActivityResumed(activity);
    }

    public void onActivityStateChanged(Activity activity, ViewState viewState, boolean isWireframed) {
        String activityName = ViewNameUtils.getActivityName(activity);
        // The activity is reduced to its view name before the tracking-mode check in
        // trackViewState.
        trackViewState(activityName, ViewType.ACTIVITY, viewState, isWireframed);
    }

    public void onFragmentStateChanged(Fragment fragment, ViewState viewState, boolean isWireframed) {
        String fragmentName = ViewNameUtils.getFragmentName(fragment);
        trackViewState(fragmentName, ViewType.FRAGMENT, viewState, isWireframed);
    }

    /**
     * Wireframed views need FULL_TRACKING; other views need IGNORE_NAVIGATION_INTERACTION.
     */
    public void trackViewState(String viewName, ViewType viewType, ViewState viewState, boolean isWireframed) {
        EventTrackingMode modeRequired;
        if (isWireframed) {
            modeRequired = EventTrackingMode.FULL_TRACKING;
        } else {
            modeRequired = EventTrackingMode.IGNORE_NAVIGATION_INTERACTION;
        }

        if (session != null && trackingConfig.isTrackingEnabled(modeRequired)) {
            session.addViewStateEvent(viewName, viewType, viewState, isWireframed);
        }
    }

    public void onOrientationChanged(Activity activity, int orientation) {
        if (session == null) {
            return;
        }

        // The timestamp is taken here and passed down so the orientation event carries the
        // callback time.
        long currentTimeMills = System.currentTimeMillis();
        session.addOrientationEventIfUnlocked(activity, orientation, currentTimeMills);
    }

    /**
     * Looks up the empty name in the archive and, when absent, falls back to the live session,
     * which may be null.
     */
    public SessionInstance getCurrentSession() {
        return getSessionByName("");
    }

    /**
     * Archived sessions win over the live one; any name not in the archive yields the live
     * session, possibly null.
     */
    public SessionInstance getSessionByName(String sessionName) {
        SessionInstance requestedSession = sessionsByName.get(sessionName);

        if (requestedSession == null) {
            return session;
        } else {
            return requestedSession;
        }
    }

    public boolean hasSession() {
        return (session != null);
    }

    public boolean hasCurrentSession() {
        return (getCurrentSession() != null);
    }

    public RecordingSession getCheckResponse() {
        return (session == null) ? null : session.getCheckResponse();
    }

    /**
     * Requires a live session; with none, this throws NullPointerException.
     */
    public void requestSessionInit(String recordNumberToInit) {
        session.requestInitResponse(recordNumberToInit);
    }

    public RecordingResponse getInitResponse(String recordNumber) {
        return (session == null) ? null : session.getInitResponse(recordNumber);
    }

    public boolean hasCurrentInitResponse() {
        return (session == null) ? false : session.hasCurrentInitResponse();
    }

    public boolean hasInitResponse(String recordNumber) {
        return (session == null) ? false : session.hasInitResponse(recordNumber);
    }

    public boolean isRecordingAllowed() {
        return (session == null) ? false : session.isStorageReady();
    }

    public boolean isVideoRecordingSupported() {
        return (session == null) ? false : session.isVideoSupported();
    }

    /**
     * Refreshes the cached angle from the live session; without one, returns the last cached
     * value.
     */
    public int getOrientation() {
        int orientation = this.orientation;

        if (session != null) {
            orientation = session.getOrientationAngle();
            this.orientation = orientation;
        }

        return orientation;
    }

    public long getSessionStart() {
        return (session == null) ? 0 : session.getStartTime();
    }

    public String getSessionName() {
        return (session == null) ? "" : session.getSessionName();
    }

    public String getResponseToken() {
        return (session == null) ? null : session.getResponseToken();
    }

    /**
     * True while the live session is marked closing or while any archived session exists.
     */
    public boolean isClosingOrPending() {
        return (session != null && session.isClosing()) || sessionsByName.size() > 0;
    }

    /**
     * Returns -1 without a session, distinct from 0, which means the live session has no video
     * start yet.
     */
    public long getVideoStart() {
        return (session == null) ? -1 : session.getVideoStart();
    }

    public Activity getActivity() {
        return (session == null) ? null : session.getActivity();
    }

    /**
     * Resets both reported ids so the new listener is told the current ids at once: the session id
     * from the stored init response and the visitor id from preferences. A null listener just
     * clears the ids and the listener.
     */
    public void setIntegrationListener(IntegrationListener integrationListener) {
        lastReportedIds[0] = null;
        lastReportedIds[1] = null;
        this.integrationListener = integrationListener;

        if (integrationListener == null) return;

        RecordingResponse initResponse = SessionPreferences.getInitResponse();

        String sessionId = (initResponse == null) ? null : initResponse.getSessionId();
        String visitorId = SessionPreferences.getVisitorId();


        if (sessionId != null) {
            integrationListener.onSessionReady(sessionId);
            lastReportedIds[0] = sessionId;
        }

        if (visitorId != null) {
            integrationListener.onVisitorReady(visitorId);
            lastReportedIds[1] = visitorId;
        }


    }

    /**
     * Stored weakly so registration does not keep the view alive.
     */
    public void addIgnoredView(View view) {
        ignoredViews.add(new WeakReference<>(view));
    }

    public void addSensitiveClass(Class clazz) {
        sensitiveClasses.add(clazz);
    }

    public void removeSensitiveClass(Class clazz) {
        sensitiveClasses.remove(clazz);
    }

    public List<WeakReference<View>> getIgnoredViews() {
        return ignoredViews;
    }

    public void removeIgnoredView(View view) {
        removeView(view, ignoredViews);
    }

    public void addTrackedView(View view) {
        trackedViews.add(new WeakReference<>(view));
    }

    /**
     * Returns a copy, so changes to the returned list do not affect the set.
     */
    public List<Class> getSensitiveClasses() {
        return new ArrayList<>(sensitiveClasses);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<WeakReference<View>> getTrackedViews() {
        return trackedViews;
    }

    public void removeTrackedView(View view) {
        removeView(view, trackedViews);
    }

    /**
     * Removes only the first entry whose referent equals the view. Entries whose views were
     * collected are skipped but left in the list.
     */
    private void removeView(View view, List<WeakReference<View>> viewList) {
        for (int i = 0; i < viewList.size(); i++) {
            View next = viewList.get(i).get();

            if (next == null) {
                continue;
            }

            if (next.equals(view)) {
                viewList.remove(i);
                return;
            }

        }
    }

    public int getRecordCount() {
        return (session == null) ? 0 : session.getRecordCount();
    }
}
