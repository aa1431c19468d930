/*
 * A singleton of fixed drawing values read through getters; nothing can change them after
 * construction.
 */
package app.sdk.android.core;

import android.graphics.Color;

/**
 * The overlay's colours and sizes.
 */
public final class OverlayConfig {
    public static final OverlayConfig INSTANCE = new OverlayConfig();

    /**
     * Color.rgb gives opaque colours; rgb(63, 81, 181) is 0xFF3F51B5.
     */
    private final int foregroundColor = Color.rgb(63, 81, 181);
    private final int backgroundColor = Color.rgb(38, 50, 56);
    private final float foregroundCornersRadius = 8f;
    private final float strokeSize = 2f;
    private final float circleSize = 24f;

    private OverlayConfig() {
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getForegroundCornersRadius() {
        return foregroundCornersRadius;
    }

    public float getStrokeSize() {
        return strokeSize;
    }

    public float getCircleSize() {
        return circleSize;
    }
}
