package app.util;

import app.registry.ApiRegistry;
import app.session.core.SessionInstance;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tracked-event store: each event is filed under the current session and record, and handed
 * back with that record.
 */
public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    private final Map<String, JSONArray> events = new HashMap<>();

    private EventTracker() {
    }

    public synchronized void track(JSONObject event) {
        SessionInstance session = ApiRegistry.instance.getSessionHandler().getCurrentSession();
        String key = session == null ? key("", 0) : key(session.getSessionName(), session.getRecordCount());
        JSONArray recordEvents = events.get(key);
        if (recordEvents == null) {
            recordEvents = new JSONArray();
            events.put(key, recordEvents);
        }
        recordEvents.put(event);
    }

    /**
     * Hands back a record's events and forgets them.
     */
    public synchronized JSONArray getEvents(String sessionName, int record) {
        JSONArray recordEvents = events.remove(key(sessionName, record));
        return recordEvents == null ? new JSONArray() : recordEvents;
    }

    private static String key(String sessionName, int record) {
        return sessionName + "#" + record;
    }
}
