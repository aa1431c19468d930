/*
 * uploadRecord collects three things before sending: the session's check reply and the record's
 * recording reply from BaseRecorderHandler (cached or live, as isCached says), and the record
 * file's text. It parses the text as JSON and posts it with the recording reply's sid and
 * recording id. The reply arrives through ApiCallback on the main looper. A missing piece, bad
 * JSON or a failed request all leave the file on disk, so a later call can send it again.
 */
package app.recorder.api;

import app.api.ApiCallback;
import app.api.RestHandler;
import app.api.model.RecordingResponse;
import app.api.model.RecordingSession;
import app.api.model.ResponseAck;
import app.session.util.ExceptionLogger;
import app.session.util.FileUtils;
import app.util.Logger;

import com.smartlook.sdk.smartlook.util.annotations.LogAspect;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads saved records. A record goes out with its recording reply's sid and recording id, and
 * its file is deleted once the server took it.
 */
public final class UploadApiHandler extends BaseRecorderHandler {
    /**
     * The RestHandler is created on the first upload rather than when this handler is built.
     */
    public final Lazy<RestHandler> restHandler = LazyKt.lazy(RestHandlerSupplier.INSTANCE);

    /**
     * Sends nothing while the session's check reply or the record's recording reply is missing.
     */
    public final void uploadRecord(String sessionName, boolean isCached, final String recordNumber) {
        RecordingSession session = getSessionForName(isCached, sessionName);
        RecordingResponse recording = getRecordingForSession(isCached, recordNumber, sessionName);
        final File recordFile = FileUtils.getRecordFile(false, sessionName, recordNumber);
        String content = FileUtils.readFileContent(recordFile);
        // All three must be present; a null file content counts as not ready, the same as a
        // missing reply.
        if (session == null || recording == null || content == null) {
            Logger.log(LogAspect.REST, "UploadApiHandler", "Record " + recordNumber + " not ready for upload");
            return;
        }
        JSONObject record;
        try {
            // A record file that is not a JSON object is logged and kept, and nothing is sent.
            record = new JSONObject(content);
        } catch (JSONException e) {
            ExceptionLogger.log(LogAspect.REST, "UploadApiHandler", e);
            return;
        }
        // The check reply is only required to exist; the request uses the values from the
        // recording reply.
        restHandler.getValue().uploadRecord(recording.getSid(), recording.getRecordingId(), record,
                new ApiCallback<>(new ApiCallback.ResponseListener<ResponseAck>() {
                    @Override
                    public void onSuccess(ResponseAck responseBody) {
                        // Runs on the main looper, and the result of delete is ignored.
                        recordFile.delete();
                    }

                    @Override
                    public void onFailure() {
                        Logger.log(LogAspect.REST, "UploadApiHandler", "Record " + recordNumber + " upload failed");
                    }
                }));
    }
}
