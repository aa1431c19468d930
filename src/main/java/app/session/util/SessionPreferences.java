/*
 * Reads and writes the recorder's saved values in one private shared-preferences file. IDs and the
 * page are plain strings, tracking modes a string set, and the recording reply and frame figures
 * JSON strings. Every accessor gets the preferences through ServiceLocator's context, so init must
 * come before any of them. Setters use apply, so a new value can be read at once while the disk
 * write happens later.
 */
package app.session.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.model.RecordingResponse;
import app.session.core.capture.util.FrameMetrics;
import app.session.di.ServiceLocator;

import com.smartlook.sdk.smartlook.analytics.event.annotations.EventTrackingMode;
import com.smartlook.sdk.smartlook.util.annotations.LogAspect;

import java.util.Collections;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the recorder keeps across processes, in the app's shared preferences.
 */
public final class SessionPreferences {
    /**
     * The keys each value is stored under; renaming one loses the values already saved under the
     * old key.
     */
    private static final String INIT_RESPONSE = "init_response";
    private static final String VISITOR_ID = "visitor_id";
    private static final String TRACKING_MODES = "tracking_modes";
    private static final String CURRENT_PAGE = "current_page";
    private static final String FRAME_METRICS = "frame_metrics";
    private static final String DEVICE_ID = "device_id";

    private SessionPreferences() {
    }

    private static SharedPreferences preferences() {
        return ServiceLocator.getContext().getSharedPreferences("session_preferences", Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives null. A stored string that isn't valid JSON is logged and also gives
     * null, so callers can't tell the two apart.
     */
    private static JSONObject readJson(String key) {
        String stored = preferences().getString(key, null);
        try {
            return stored == null ? null : new JSONObject(stored);
        } catch (JSONException e) {
            ExceptionLogger.log(LogAspect.PRIVATE, "SessionPreferences", e);
            return null;
        }
    }

    /**
     * The last stored recording reply, or null.
     */
    public static RecordingResponse getInitResponse() {
        JSONObject json = readJson(INIT_RESPONSE);
        return json == null ? null : RecordingResponse.fromJson(json);
    }

    public static void setInitResponse(RecordingResponse initResponse) {
        // Stored as the reply's JSON text, which getInitResponse parses back with
        // RecordingResponse.fromJson.
        preferences().edit().putString(INIT_RESPONSE, initResponse.toJson().toString()).apply();
    }

    public static String getVisitorId() {
        // Null until setVisitorId has stored one.
        return preferences().getString(VISITOR_ID, null);
    }

    public static void setVisitorId(String visitorId) {
        preferences().edit().putString(VISITOR_ID, visitorId).apply();
    }

    /**
     * The names of the tracking modes in force; FULL_TRACKING until others are set.
     */
    public static Set<String> getTrackingModes() {
        // Treat the returned set as read-only: it is either the preferences' own stored set or an
        // unmodifiable default.
        return preferences().getStringSet(TRACKING_MODES,
                Collections.singleton(EventTrackingMode.FULL_TRACKING.name()));
    }

    public static void setTrackingModes(Set<String> trackingModes) {
        preferences().edit().putStringSet(TRACKING_MODES, trackingModes).apply();
    }

    public static String getCurrentPage() {
        return preferences().getString(CURRENT_PAGE, null);
    }

    public static void setCurrentPage(String currentPage) {
        preferences().edit().putString(CURRENT_PAGE, currentPage).apply();
    }

    /**
     * The stored frame figures, or null when none are stored.
     */
    public static FrameMetrics getFrameMetrics() {
        JSONObject json = readJson(FRAME_METRICS);
        // optInt gives 0 for a missing or non-numeric key, so {"frameCount":30} gives 30 frames
        // and 0 dropped.
        return json == null ? null
                : new FrameMetrics(json.optInt("frameCount"), json.optInt("droppedFrameCount"));
    }

    public static String getDeviceId() {
        // Null until setDeviceId has stored one.
        return preferences().getString(DEVICE_ID, null);
    }

    public static void setDeviceId(String deviceId) {
        preferences().edit().putString(DEVICE_ID, deviceId).apply();
    }
}
