/*
 * Holds how many pointers a touch had and when it happened, written as JSON for a record's
 * multitouches list.
 */
package app.session.core.capture.model;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * A touch with several pointers.
 */
public class MultitouchEvent extends TimedEvent {
    private final int pointerCount;

    public MultitouchEvent(int pointerCount, long time) {
        super(time);
        this.pointerCount = pointerCount;
    }

    @Override
    public JSONObject toJson() {
        // For example, three pointers at time 500 give {"pointerCount":3,"time":500}.
        return JsonUtils.jsonOf("pointerCount", pointerCount, "time", time);
    }
}
