/*
 * An immutable pair of counts: the frames a record drew and how many of them were dropped.
 * SessionPreferences rebuilds it from stored JSON, and FrameMetricsTracker holds a zero instance.
 */
package app.session.core.capture.util;

/**
 * The frames drawn during a record, and how many of them were dropped.
 */
public class FrameMetrics {
    private final int frameCount;
    private final int droppedFrameCount;

    /**
     * Both counts start at 0.
     */
    public FrameMetrics() {
        this(0, 0);
    }

    public FrameMetrics(int frameCount, int droppedFrameCount) {
        this.frameCount = frameCount;
        this.droppedFrameCount = droppedFrameCount;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getDroppedFrameCount() {
        return droppedFrameCount;
    }

    @Override
    public String toString() {
        // For example, "FrameMetrics{frameCount=30, droppedFrameCount=2}".
        return "FrameMetrics{frameCount=" + frameCount + ", droppedFrameCount=" + droppedFrameCount + '}';
    }
}
