/*
 * Wraps a free-form metadata object with the visitor id and session token; toJson nests the object
 * unchanged under "metadata" for posting to /metadata.
 */
package app.api.model;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * The app and device details sent once a session exists.
 */
public class SessionMetadataRequest {
    private final String visitorId;
    private final String sessionToken;
    private final JSONObject metadata;

    public SessionMetadataRequest(String visitorId, String sessionToken, JSONObject metadata) {
        this.visitorId = visitorId;
        this.sessionToken = sessionToken;
        this.metadata = metadata;
    }

    public JSONObject toJson() {
        return JsonUtils.jsonOf("visitorId", visitorId, "sessionToken", sessionToken, "metadata", metadata);
    }
}
