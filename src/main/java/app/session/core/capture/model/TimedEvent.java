/*
 * Base of every record event: it holds the time, and subclasses write their own values beside it
 * in toJson. hasSameValue and restampedAt build on toJson and clone, and EventListUtils uses them
 * to drop repeated states and to carry the last state into the next record.
 */
package app.session.core.capture.model;

import org.json.JSONObject;

/**
 * An event of a record: a time and the values that toJson writes beside it.
 */
public abstract class TimedEvent implements Cloneable {
    protected long time;

    protected TimedEvent(long time) {
        this.time = time;
    }

    public long getTimestamp() {
        return time;
    }

    public abstract JSONObject toJson();

    /**
     * Compares fresh toJson objects with "time" removed, so two events that differ only in time
     * match.
     */
    public boolean hasSameValue(TimedEvent other) {
        JSONObject mine = toJson();
        JSONObject theirs = other.toJson();
        mine.remove("time");
        theirs.remove("time");
        return mine.toString().equals(theirs.toString());
    }

    @SuppressWarnings("unchecked")
    public <T extends TimedEvent> T restampedAt(long time) {
        try {
            TimedEvent copy = (TimedEvent) clone();
            copy.time = time;
            return (T) copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
