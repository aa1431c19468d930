/*
 * Holds a click or focus on a selector-named view and its position, written as JSON for a record's
 * selectors list.
 */
package app.session.core.capture.model;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * A click or focus on a view, named by its selector, at a position.
 */
public class SelectorEvent extends TimedEvent {
    private final String selector;
    private final float x;
    private final float y;
    /**
     * Stays 0 unless setDuration is called, and toJson writes it either way.
     */
    private long duration;

    public SelectorEvent(String selector, float x, float y, long time) {
        super(time);
        this.selector = selector;
        this.x = x;
        this.y = y;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * trackSelector reads this position as the last touched point, which stopRecording later saves
     * with the record.
     */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public JSONObject toJson() {
        return JsonUtils.jsonOf("selector", selector, "x", x, "y", y, "duration", duration, "time", time);
    }
}
