/*
 * Forms the JSON body of the recording request, while the record's own parameters travel in the
 * query string.
 */
package app.api.model;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * Names the session that a recording request is for.
 */
public class SessionIdentity {
    private final String appKey;
    private final String visitorId;
    /**
     * Boxed, like the version in RecordingSession.SessionDetails.
     */
    private final Integer sessionVersion;

    public SessionIdentity(String appKey, String visitorId, Integer sessionVersion) {
        this.appKey = appKey;
        this.visitorId = visitorId;
        this.sessionVersion = sessionVersion;
    }

    public JSONObject toJson() {
        return JsonUtils.jsonOf("appKey", appKey, "visitorId", visitorId, "sessionVersion", sessionVersion);
    }
}
