/*
 * Writes one REST log line for a newly created session, with the session info's string form after
 * "Session created: ".
 */
package app.session.core.events;

import app.api.model.RecordingSession;
import app.util.Logger;

import com.smartlook.sdk.smartlook.util.annotations.LogAspect;

/**
 * Logs the session details the server sent.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logSession(RecordingSession.SessionInfo sessionInfo) {
        Logger.log(LogAspect.REST, "EventLogger", "Session created: " + sessionInfo);
    }
}
