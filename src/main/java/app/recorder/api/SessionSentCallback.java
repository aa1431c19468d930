/*
 * Handles the metadata upload result: a successful acknowledgement marks session metadata as sent
 * in the shared recorder state, and a failure changes nothing.
 */
package app.recorder.api;

import app.api.ApiCallback;
import app.api.model.ResponseAck;
import app.util.RecorderState;

import kotlin.jvm.internal.Intrinsics;

public final class SessionSentCallback implements ApiCallback.ResponseListener<ResponseAck> {

    @Override
    public void onSuccess(ResponseAck responseBody) {
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        RecorderState.INSTANCE.setSessionMetadataSent(true);
    }

    @Override
    public void onFailure() {
    }
}
