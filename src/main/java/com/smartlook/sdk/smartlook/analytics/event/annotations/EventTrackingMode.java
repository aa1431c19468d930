package com.smartlook.sdk.smartlook.analytics.event.annotations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * What the recording tracks. FULL_TRACKING tracks everything; each IGNORE mode drops one kind of
 * event.
 */
public enum EventTrackingMode {
    FULL_TRACKING,
    IGNORE_USER_INTERACTION,
    IGNORE_NAVIGATION_INTERACTION,
    IGNORE_RAGE_CLICKS;

    /**
     * Turns the stored mode names into modes, in declaration order.
     */
    public static List<EventTrackingMode> toModesListFrom(Collection<String> stored) {
        List<EventTrackingMode> modes = new ArrayList<>();
        for (EventTrackingMode mode : values()) {
            if (stored.contains(mode.name())) {
                modes.add(mode);
            }
        }
        return modes;
    }
}
