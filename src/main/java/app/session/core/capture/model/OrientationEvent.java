package app.session.core.capture.model;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * The screen's orientation code (0 to 3, as Surface rotations), from a time on.
 */
public class OrientationEvent extends TimedEvent {
    private final int orientation;

    public OrientationEvent(long time, int orientation) {
        super(time);
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public JSONObject toJson() {
        return JsonUtils.jsonOf("time", time, "orientation", orientation);
    }
}
