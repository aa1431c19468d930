/*
 * Holds one host-app request's URL, method, status, duration and time, written as one flat JSON
 * object for a record's interceptedRequests list.
 */
package app.session.network.model;

import app.session.core.capture.model.TimedEvent;
import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * A network request of the host app.
 */
public class InterceptedRequest extends TimedEvent {
    private final String url;
    private final String method;
    private final int status;
    private final long duration;

    public InterceptedRequest(String url, String method, int status, long duration, long time) {
        super(time);
        this.url = url;
        this.method = method;
        this.status = status;
        this.duration = duration;
    }

    @Override
    public JSONObject toJson() {
        return JsonUtils.jsonOf("url", url, "method", method, "status", status, "duration", duration, "time", time);
    }
}
