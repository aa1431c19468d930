/*
 * Holds the check reply as flat fields plus three nested holders, and toJson writes them back
 * under the keys fromJson reads. When a key is absent, disposable reads as false, while
 * recordingAllowed and videoAllowed read as true. sessionDetails is null when its object is
 * missing or its sessionVersion is absent or JSON null. recordingFlags is null when its object is
 * missing. sessionInfo is always built, but its trackingInfo may be null.
 */
package app.api.model;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * The server's reply to the create-session (check) call: the session, the visitor and what may be
 * recorded.
 */
public class RecordingSession {
    private final String sessionId;
    private final String visitorId;
    private final boolean disposable;
    private final boolean recordingAllowed;
    private final boolean videoAllowed;
    private final SessionDetails sessionDetails;
    private final RecordingFlags recordingFlags;
    private final SessionInfo sessionInfo;

    public RecordingSession(String sessionId, String visitorId, boolean disposable, boolean recordingAllowed,
                            boolean videoAllowed, SessionDetails sessionDetails, RecordingFlags recordingFlags,
                            SessionInfo sessionInfo) {
        this.sessionId = sessionId;
        this.visitorId = visitorId;
        this.disposable = disposable;
        this.recordingAllowed = recordingAllowed;
        this.videoAllowed = videoAllowed;
        this.sessionDetails = sessionDetails;
        this.recordingFlags = recordingFlags;
        this.sessionInfo = sessionInfo;
    }

    public static RecordingSession fromJson(JSONObject json) {
        // optJSONObject gives null for a missing key or a value that is not an object, and each
        // null is handled below.
        JSONObject details = json.optJSONObject("sessionDetails");
        JSONObject flags = json.optJSONObject("recordingFlags");
        JSONObject info = json.optJSONObject("sessionInfo");
        // For example, {"sessionDetails":{"sessionVersion":3}} gives version 3, while
        // {"sessionDetails":{}} gives no details at all.
        return new RecordingSession(
                JsonUtils.optString(json, "sessionId"),
                JsonUtils.optString(json, "visitorId"),
                json.optBoolean("disposable"),
                json.optBoolean("recordingAllowed", true),
                json.optBoolean("videoAllowed", true),
                details == null || details.isNull("sessionVersion") ? null
                        : new SessionDetails(details.optInt("sessionVersion")),
                flags == null ? null : new RecordingFlags(flags.optBoolean("disabled")),
                new SessionInfo(info == null ? null : info.optJSONObject("trackingInfo")));
    }

    /**
     * toJson reads sessionInfo without a null check, so it needs a non-null sessionInfo, as
     * fromJson always provides.
     */
    public JSONObject toJson() {
        return JsonUtils.jsonOf(
                "sessionId", sessionId,
                "visitorId", visitorId,
                "disposable", disposable,
                "recordingAllowed", recordingAllowed,
                "videoAllowed", videoAllowed,
                "sessionDetails", sessionDetails == null ? null
                        : JsonUtils.jsonOf("sessionVersion", sessionDetails.getSessionVersion()),
                "recordingFlags", recordingFlags == null ? null
                        : JsonUtils.jsonOf("disabled", recordingFlags.isDisabled()),
                "sessionInfo", JsonUtils.jsonOf("trackingInfo", sessionInfo.getTrackingInfo()));
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public boolean isDisposable() {
        return disposable;
    }

    public boolean isRecordingAllowed() {
        return recordingAllowed;
    }

    public boolean isVideoAllowed() {
        return videoAllowed;
    }

    public SessionDetails getSessionDetails() {
        return sessionDetails;
    }

    public RecordingFlags getRecordingFlags() {
        return recordingFlags;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public static class SessionDetails {
        /**
         * fromJson always supplies a value here, because it builds the holder only after checking
         * isNull.
         */
        private final Integer sessionVersion;

        public SessionDetails(Integer sessionVersion) {
            this.sessionVersion = sessionVersion;
        }

        public Integer getSessionVersion() {
            return sessionVersion;
        }
    }

    public static class RecordingFlags {
        /**
         * false when the flags object has no disabled key.
         */
        private final boolean disabled;

        public RecordingFlags(boolean disabled) {
            this.disabled = disabled;
        }

        public boolean isDisabled() {
            return disabled;
        }
    }

    public static class SessionInfo {
        /**
         * null when the reply has no sessionInfo object or its trackingInfo is not an object.
         */
        private final JSONObject trackingInfo;

        public SessionInfo(JSONObject trackingInfo) {
            this.trackingInfo = trackingInfo;
        }

        public JSONObject getTrackingInfo() {
            return trackingInfo;
        }

        @Override
        public String toString() {
            return "SessionInfo{trackingInfo=" + trackingInfo + '}';
        }
    }
}
