/*
 * Sits between capture and the event store. prepareNewSession and disableRecording flip the shared
 * paused flag, which isTrackingEnabled checks before the stored modes. The track methods wrap each
 * event as a name, a time and properties and hand it to EventTracker, which files it under the
 * current record. getCustomEvents takes a record's events back out, and stopRecording saves a
 * session with the last position that trackSelector kept.
 */
package app.session.core.handler;

import app.registry.ApiRegistry;
import app.session.core.SessionInstance;
import app.session.core.capture.model.RageClickEvent;
import app.session.core.capture.model.SelectorEvent;
import app.session.di.ServiceLocator;
import app.session.util.SessionPreferences;
import app.util.EventTracker;
import app.util.JsonUtils;
import app.util.RecorderState;

import com.smartlook.sdk.smartlook.analytics.event.annotations.EventTrackingMode;
import com.smartlook.sdk.smartlook.analytics.video.model.annotation.ViewState;
import com.smartlook.sdk.smartlook.analytics.video.model.annotation.ViewType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The recording switch and the tracked events: says which events may be recorded, files the
 * tracked ones, and saves a session's current record.
 */
public class SessionHandler {
    /**
     * The last position from trackSelector: 0 until the first selector arrives, and shared by
     * every session this handler saves.
     */
    private float lastTouchedViewX;
    private float lastTouchedViewY;

    public void prepareNewSession() {
        // Clears the paused flag so that isTrackingEnabled can pass again, then starts the one
        // record timer that ServiceLocator holds.
        RecorderState.INSTANCE.setRecordingPaused(false);
        ServiceLocator.getRecordTimer().start();
    }

    public void disableRecording() {
        RecorderState.INSTANCE.setRecordingPaused(true);
    }

    /**
     * False while recording is paused. FULL_TRACKING holds while the stored modes hold it; an
     * IGNORE mode holds while the stored modes lack it.
     */
    public boolean isTrackingEnabled(EventTrackingMode mode) {
        if (RecorderState.INSTANCE.isRecordingPaused()) {
            return false;
        }
        boolean stored = SessionPreferences.getTrackingModes().contains(mode.name());
        // With no modes stored, the set is {FULL_TRACKING}, so FULL_TRACKING gives true, and any
        // other mode, being absent, also gives true. If only some other mode is stored, both
        // FULL_TRACKING and that mode give false.
        return mode == EventTrackingMode.FULL_TRACKING ? stored : !stored;
    }

    public void trackSelector(String type, SelectorEvent selector) {
        lastTouchedViewX = selector.getX();
        lastTouchedViewY = selector.getY();
        // The type argument becomes the tracked event's name.
        track(type, selector.getTimestamp(), selector.toJson());
    }

    public void trackRageClick(RageClickEvent rageClick) {
        track("rage_click", rageClick.getTimestamp(), rageClick.toJson());
    }

    public void trackViewState(long time, String viewName, long duration, ViewType type, ViewState state,
                               boolean isWireframed) {
        track("view_state", time, JsonUtils.jsonOf("name", viewName, "duration", duration, "type", type.name(),
                "state", state.name(), "wireframed", isWireframed));
    }

    public void onSessionClosing(String reason) {
        // Stamped with the wall clock at the time of the call.
        track("session_closing", System.currentTimeMillis(), JsonUtils.jsonOf("reason", reason));
    }

    private void track(String name, long time, JSONObject properties) {
        // Gives, for example, {"name":"rage_click","time":1000,"properties":{...}}.
        EventTracker.INSTANCE.track(JsonUtils.jsonOf("name", name, "time", time, "properties", properties));
    }

    public JSONArray getCustomEvents(String sessionName, int record) {
        // EventTracker removes what it returns, so a second call for the same record gives an
        // empty array.
        return EventTracker.INSTANCE.getEvents(sessionName, record);
    }

    /**
     * Saves the named session's current record with the last touched position.
     */
    public void stopRecording(boolean isFlushed, boolean isCrash, String sessionName) {
        SessionInstance session = ApiRegistry.instance.getSessionHandler().getSessionByName(sessionName);
        // A name with no matching session saves nothing.
        if (session != null) {
            session.saveSession(isFlushed, lastTouchedViewX, lastTouchedViewY);
        }
    }
}
