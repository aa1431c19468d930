package app.session.util.list;

import app.session.core.capture.model.TimedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps state-like event lists (orientation, page, lifecycle, tracking modes) free of repeats and
 * carries their last state into the next record.
 */
public final class EventListUtils {
    private EventListUtils() {
    }

    /**
     * Adds the event unless the list's last event has the same value, time aside.
     */
    public static <T extends TimedEvent> void addIfChanged(List<T> list, T event) {
        if (list.isEmpty() || !list.get(list.size() - 1).hasSameValue(event)) {
            list.add(event);
        }
    }

    /**
     * A new list that holds only the last event, restamped at start.
     */
    public static <T extends TimedEvent> ArrayList<T> carryOver(List<T> list, long start) {
        ArrayList<T> carried = new ArrayList<>();
        if (!list.isEmpty()) {
            carried.add(list.get(list.size() - 1).restampedAt(start));
        }
        return carried;
    }
}
