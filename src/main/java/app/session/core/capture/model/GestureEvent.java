/*
 * Holds a gesture's type and the time it happened, and writes both as one JSON object for a
 * record's gestures list.
 */
package app.session.core.capture.model;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * A gesture the user made.
 */
public class GestureEvent extends TimedEvent {
    private final String type;

    public GestureEvent(String type, long time) {
        super(time);
        this.type = type;
    }

    @Override
    public JSONObject toJson() {
        return JsonUtils.jsonOf("type", type, "time", time);
    }
}
