/*
 * Holds a burst of repeated clicks: the view's selector, the position, the click count and the
 * time. It is written as one JSON object, both for a record's rageClicks list and as the
 * properties of a tracked rage_click event.
 */
package app.session.core.capture.model;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * Repeated clicks on one view, named by its selector, at a position.
 */
public class RageClickEvent extends TimedEvent {
    private final String selector;
    private final float x;
    private final float y;
    private final int count;

    public RageClickEvent(String selector, float x, float y, int count, long time) {
        super(time);
        this.selector = selector;
        this.x = x;
        this.y = y;
        this.count = count;
    }

    @Override
    public JSONObject toJson() {
        return JsonUtils.jsonOf("selector", selector, "x", x, "y", y, "count", count, "time", time);
    }
}
