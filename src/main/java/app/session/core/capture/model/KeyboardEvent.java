/*
 * Holds a pressed key and the time it was pressed, and writes both as one JSON object for a
 * record's keyboard events list.
 */
package app.session.core.capture.model;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * A key the user pressed.
 */
public class KeyboardEvent extends TimedEvent {
    private final String key;

    public KeyboardEvent(String key, long time) {
        super(time);
        this.key = key;
    }

    @Override
    public JSONObject toJson() {
        return JsonUtils.jsonOf("key", key, "time", time);
    }
}
