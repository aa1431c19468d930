/*
 * Carries the five values of the check request; RestHandler.createSession posts its toJson body to
 * /session/create.
 */
package app.api.model;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * The create-session (check) request.
 */
public class SessionCreateRequest {
    private final String appKey;
    private final String visitorId;
    private final String sessionToken;
    private final String deviceId;
    private final String userUUID;

    public SessionCreateRequest(String appKey, String visitorId, String sessionToken, String deviceId,
                                String userUUID) {
        this.appKey = appKey;
        this.visitorId = visitorId;
        this.sessionToken = sessionToken;
        this.deviceId = deviceId;
        this.userUUID = userUUID;
    }

    /**
     * Each field is written under a key with the same name; a new field is sent only if it is also
     * added to this call.
     */
    public JSONObject toJson() {
        return JsonUtils.jsonOf("appKey", appKey, "visitorId", visitorId, "sessionToken", sessionToken,
                "deviceId", deviceId, "userUUID", userUUID);
    }
}
