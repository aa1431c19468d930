/*
 * Handles the session-details upload result: success clears the sync-pending flag in the shared
 * recorder state, and failure does nothing, so the flag keeps its value.
 */
package app.recorder.api;

import app.api.ApiCallback;
import app.api.model.ResponseAck;
import app.util.RecorderState;

import kotlin.jvm.internal.Intrinsics;

public final class SessionSyncCallback implements ApiCallback.ResponseListener<ResponseAck> {

    @Override
    public void onSuccess(ResponseAck responseBody) {
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        RecorderState.INSTANCE.setSessionSyncPending(false);
    }

    @Override
    public void onFailure() {
    }
}
