/*
 * Holds an activity's or fragment's name, kind, state and time in that state, written as JSON for
 * a record's activeViews list.
 */
package app.session.core.capture.model;

import app.util.JsonUtils;

import com.smartlook.sdk.smartlook.analytics.video.model.annotation.ViewState;
import com.smartlook.sdk.smartlook.analytics.video.model.annotation.ViewType;

import org.json.JSONObject;

/**
 * An activity or fragment entering a state; duration is the time since its START, or -1.
 */
public class ViewStateEvent extends TimedEvent {
    private final String name;
    private final ViewType type;
    private final ViewState state;
    private final long duration;

    public ViewStateEvent(long time, String name, ViewType type, ViewState state, long duration) {
        super(time);
        this.name = name;
        this.type = type;
        this.state = state;
        this.duration = duration;
    }

    @Override
    public JSONObject toJson() {
        // type and state are written by constant name, so neither may be null; duration is written
        // as given, including -1.
        return JsonUtils.jsonOf("name", name, "type", type.name(), "state", state.name(), "duration", duration,
                "time", time);
    }
}
