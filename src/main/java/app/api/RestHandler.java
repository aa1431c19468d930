/*
 * Each public method pairs one request model with a path, serialises it with toJson and gives post
 * a parser that turns the reply object into a model. post reads the app key on the calling thread,
 * then queues the request on the single worker, so requests go out in submission order.
 * ApiCallback then moves the parsed reply or the failure to the main looper.
 */
package app.api;

import app.api.model.RecordingResponse;
import app.api.model.RecordingSession;
import app.api.model.ResponseAck;
import app.api.model.SessionCreateRequest;
import app.api.model.SessionIdentity;
import app.api.model.SessionMetadataRequest;
import app.api.model.SessionUploadRequest;
import app.recorder.model.params.RequestParam;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.RecorderState;

import com.smartlook.sdk.smartlook.util.annotations.LogAspect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the library's requests to the server as JSON over HTTP, one at a time on a background
 * thread. An HTTP error, an I/O error or an unreadable reply reaches the callback as onFailure.
 */
public class RestHandler {
    private final String serverUrl;
    /**
     * A single daemon thread runs one request at a time and does not keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RestHandler");
        thread.setDaemon(true);
        return thread;
    });

    public RestHandler(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void createSession(SessionCreateRequest request, ApiCallback<RecordingSession> callback) {
        post("/session/create", request.toJson(), RecordingSession::fromJson, callback);
    }

    public void sendRecordingRequest(SessionIdentity identity, List<RequestParam> params,
                                     ApiCallback<RecordingResponse> callback) {
        // The first parameter gets '?' and each later one '&'; values are URL-encoded and keys are
        // not. For example, (a, "x y") and (b, "1") give "?a=x+y&b=1", and an empty list leaves
        // the path as "/session/recording".
        StringBuilder query = new StringBuilder();
        for (RequestParam param : params) {
            query.append(query.length() == 0 ? '?' : '&').append(param.getKey()).append('=')
                    .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        }
        post("/session/recording" + query, identity.toJson(), RecordingResponse::fromJson, callback);
    }

    public void sendMetadata(SessionMetadataRequest request, ApiCallback<ResponseAck> callback) {
        post("/metadata", request.toJson(), ResponseAck::fromJson, callback);
    }

    public void uploadSession(SessionUploadRequest request, ApiCallback<ResponseAck> callback) {
        post("/session/upload", request.toJson(), ResponseAck::fromJson, callback);
    }

    public void uploadRecord(String sid, String recordingId, JSONObject record, ApiCallback<ResponseAck> callback) {
        // The sid, the recording id and the record are wrapped into one JSON body.
        post("/record/upload", JsonUtils.jsonOf("sid", sid, "recordingId", recordingId, "record", record),
                ResponseAck::fromJson, callback);
    }

    private <T> void post(String path, JSONObject body, Function<JSONObject, T> parser, ApiCallback<T> callback) {
        // Read before queueing, so the key current at call time is sent; when it is null the
        // X-App-Key header is left off.
        String appKey = RecorderState.INSTANCE.getAppKey();
        executor.execute(() -> {
            T reply;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                if (appKey != null) {
                    connection.setRequestProperty("X-App-Key", appKey);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // Integer division keeps only 200 to 299: 404 gives 4 and fails, while 204 passes
                // but its empty body then fails to parse as JSON.
                if (status / 100 != 2) {
                    throw new IOException("HTTP " + status + " from " + path);
                }
                try (InputStream in = connection.getInputStream()) {
                    reply = parser.apply(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            } catch (IOException | JSONException e) {
                Logger.log(LogAspect.REST, "RestHandler", "Request " + path + " failed: " + e);
                callback.onFailure();
                return;
            }
            // Called only with a reply that parsed.
            callback.onSuccess(reply);
        });
    }
}
