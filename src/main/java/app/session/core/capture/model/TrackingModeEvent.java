/*
 * Holds the tracking modes in force, written as an array of their constant names.
 */
package app.session.core.capture.model;

import app.util.JsonUtils;

import com.smartlook.sdk.smartlook.analytics.event.annotations.EventTrackingMode;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tracking modes in force, from a time on.
 */
public class TrackingModeEvent extends TimedEvent {
    private final List<EventTrackingMode> modes;

    public TrackingModeEvent(List<EventTrackingMode> modes, long time) {
        super(time);
        this.modes = modes;
    }

    @Override
    public JSONObject toJson() {
        // The list is kept by reference, so its owner's later changes show up here. For example,
        // [FULL_TRACKING] at time 10 gives {"modes":["FULL_TRACKING"],"time":10}.
        JSONArray names = new JSONArray();
        for (EventTrackingMode mode : modes) {
            names.put(mode.name());
        }
        return JsonUtils.jsonOf("modes", names, "time", time);
    }
}
