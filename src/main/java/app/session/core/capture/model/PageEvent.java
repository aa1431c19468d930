package app.session.core.capture.model;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * The page the app shows, from a time on.
 */
public class PageEvent extends TimedEvent {
    private final String page;

    public PageEvent(String page, long time) {
        super(time);
        this.page = page;
    }

    @Override
    public JSONObject toJson() {
        return JsonUtils.jsonOf("page", page, "time", time);
    }
}
