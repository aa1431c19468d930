/*
 * Holds four strings that toJson writes under keys named like its fields;
 * RestHandler.uploadSession posts them to /session/upload.
 */
package app.api.model;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * The session details that sendSessionDetails uploads.
 */
public class SessionUploadRequest {
    private final String sessionId;
    private final String token;
    private final String platform;
    private final String version;

    public SessionUploadRequest(String sessionId, String token, String platform, String version) {
        this.sessionId = sessionId;
        this.token = token;
        this.platform = platform;
        this.version = version;
    }

    public JSONObject toJson() {
        return JsonUtils.jsonOf("sessionId", sessionId, "token", token, "platform", platform, "version", version);
    }
}
