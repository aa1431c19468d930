/*
 * Holds the recording reply for one record. fromJson reads it from three keys and toJson writes
 * the same three keys back. sid is the only field that setSid can replace; the recording id and
 * session id are fixed at construction.
 */
package app.api.model;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * The server's reply to the recording call for one record: its recording id and the sid that
 * later requests send back.
 */
public class RecordingResponse {
    /**
     * UploadApiHandler sends this with each record upload, and CacheHandler keeps the latest one
     * as its response token.
     */
    private String sid;
    private final String recordingId;
    private final String sessionId;

    public RecordingResponse(String sid, String recordingId, String sessionId) {
        this.sid = sid;
        this.recordingId = recordingId;
        this.sessionId = sessionId;
    }

    public static RecordingResponse fromJson(JSONObject json) {
        return new RecordingResponse(JsonUtils.optString(json, "sid"), JsonUtils.optString(json, "recordingId"),
                JsonUtils.optString(json, "sessionId"));
    }

    public JSONObject toJson() {
        return JsonUtils.jsonOf("sid", sid, "recordingId", recordingId, "sessionId", sessionId);
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
