package app.session.core;

import app.api.model.RecordingResponse;
import app.api.model.RecordingSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the replies of the session being resent in cached (network-only) mode.
 */
public class CacheHandler {
    private RecordingSession checkResponse;
    private final Map<String, RecordingResponse> initResponses = new HashMap<>();
    private String responseToken;

    public void handleCheckResponse(RecordingSession checkResponse) {
        this.checkResponse = checkResponse;
    }

    public void handleInitResponse(RecordingResponse initResponse, String recordingOrder) {
        initResponses.put(recordingOrder, initResponse);
        responseToken = initResponse.getSid();
    }

    public RecordingSession getCheckResponse() {
        return checkResponse;
    }

    public RecordingResponse getInitResponse(String recordingOrder) {
        return initResponses.get(recordingOrder);
    }

    public String getResponseToken() {
        return responseToken;
    }

    /**
     * Forgets every reply, so the next attempt starts again from the check call.
     */
    public void onRequestFailed() {
        checkResponse = null;
        initResponses.clear();
        responseToken = null;
    }
}
