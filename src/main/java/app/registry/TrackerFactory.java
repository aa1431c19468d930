/*
 * Creates the Tracker for trackerDelegate. invoke takes no arguments and returns a new Tracker on
 * each call.
 */
package app.registry;

import app.tracking.event.Tracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrackerFactory extends Lambda<Tracker> implements Function0<Tracker> {
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    @Override
    public final Tracker invoke() {
        return new Tracker();
    }

    public TrackerFactory() {
        super(0);
    }
}
