/*
 * Builds the JSON of one saved record once, at construction. Each event list becomes an array of
 * its events' toJson objects, set beside the custom events, the start and duration times, the last
 * touch and the video figures. The built object is kept, so toJson returns that same instance
 * every time. Changes made to the lists after construction don't reach it.
 */
package app.session.core.capture.model;

import app.session.core.events.lifecycle.AppLifecycleEvent;
import app.session.network.model.InterceptedRequest;
import app.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One saved record of a session: every event list, the tracked events and the record's figures.
 * Its JSON is the record file's content.
 */
public class SessionRecord {
    private final JSONObject json;

    /**
     * Every list argument must be non-null, because toArray iterates each one.
     */
    public SessionRecord(List<MultitouchEvent> multitouches, List<SelectorEvent> selectors,
                         List<RageClickEvent> rageClicks, List<ViewStateEvent> activeViews,
                         List<OrientationEvent> orientationEvents, List<KeyboardEvent> keyboardEvents,
                         List<InterceptedRequest> interceptedRequests, List<AppLifecycleEvent> lifecycleEvents,
                         List<PageEvent> pageEvents, List<TrackingModeEvent> trackingModeEvents,
                         List<GestureEvent> gestures, JSONArray customEvents, long start, long duration,
                         long videoStart, float lastTouchedViewX, float lastTouchedViewY, int frameCount,
                         int droppedFrameCount, int frameRate, int bitRate) {
        json = JsonUtils.jsonOf(
                "multitouches", toArray(multitouches),
                "selectors", toArray(selectors),
                "rageClicks", toArray(rageClicks),
                "activeViews", toArray(activeViews),
                "orientationEvents", toArray(orientationEvents),
                "keyboardEvents", toArray(keyboardEvents),
                "interceptedRequests", toArray(interceptedRequests),
                "lifecycleEvents", toArray(lifecycleEvents),
                "pageEvents", toArray(pageEvents),
                "trackingModeEvents", toArray(trackingModeEvents),
                "gestures", toArray(gestures),
                "customEvents", customEvents,
                "start", start,
                "duration", duration,
                "videoStart", videoStart,
                "lastTouchedViewX", lastTouchedViewX,
                "lastTouchedViewY", lastTouchedViewY,
                "frameCount", frameCount,
                "droppedFrameCount", droppedFrameCount,
                "frameRate", frameRate,
                "bitRate", bitRate);
    }

    /**
     * Maps each event through toJson in list order, and an empty list gives an empty array. For
     * example, [GestureEvent("tap", 1000)] gives [{"type":"tap","time":1000}].
     */
    private static JSONArray toArray(List<? extends TimedEvent> events) {
        JSONArray array = new JSONArray();
        for (TimedEvent event : events) {
            array.put(event.toJson());
        }
        return array;
    }

    /**
     * Returns the stored object, not a copy, so a caller that edits it changes what later calls
     * return.
     */
    public JSONObject toJson() {
        return json;
    }
}
