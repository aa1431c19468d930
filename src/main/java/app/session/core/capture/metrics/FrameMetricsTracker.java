package app.session.core.capture.metrics;

import app.session.core.capture.util.FrameMetrics;

/**
 * Holds the frame figures of the record being made.
 */
public final class FrameMetricsTracker {
    private static final FrameMetrics metrics = new FrameMetrics();

    private FrameMetricsTracker() {
    }

    public static FrameMetrics getMetrics() {
        return metrics;
    }
}
