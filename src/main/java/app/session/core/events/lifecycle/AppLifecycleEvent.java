package app.session.core.events.lifecycle;

import app.session.core.capture.model.TimedEvent;
import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * The app's state (foreground or background), from a time on.
 */
public class AppLifecycleEvent extends TimedEvent {
    private final String state;

    public AppLifecycleEvent(String state, long time) {
        super(time);
        this.state = state;
    }

    @Override
    public JSONObject toJson() {
        return JsonUtils.jsonOf("state", state, "time", time);
    }
}
