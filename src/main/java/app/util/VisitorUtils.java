package app.util;

import app.session.util.SessionPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the visitor id the server gave each session, and the last one given.
 */
public class VisitorUtils {
    private final Map<String, String> visitorIds = new HashMap<>();

    public String getVisitorId(String sessionName) {
        String visitorId = visitorIds.get(sessionName);
        return visitorId != null ? visitorId : SessionPreferences.getVisitorId();
    }

    public void storeVisitorId(String visitorId, String sessionName) {
        visitorIds.put(sessionName, visitorId);
        SessionPreferences.setVisitorId(visitorId);
    }
}
