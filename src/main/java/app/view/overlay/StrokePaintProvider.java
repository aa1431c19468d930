/*
 * Builds an outline Paint in the overlay's background color with the configured stroke width, with
 * each invoke returning a new Paint read from the current shared config.
 */
package app.view.overlay;

import android.graphics.Paint;

import app.sdk.android.core.OverlayConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StrokePaintProvider extends Lambda<Paint> implements Function0<Paint> {
    public static final StrokePaintProvider INSTANCE = new StrokePaintProvider();

    @Override
    public final Paint invoke() {
        Paint paint = new Paint();
        OverlayConfig config = OverlayConfig.INSTANCE;
        paint.setColor(config.getBackgroundColor());
        paint.setStyle(Paint.Style.STROKE);
        // The stroke straddles each rectangle edge, with half of it inside and half outside.
        paint.setStrokeWidth(config.getStrokeSize());
        return paint;
    }

    public StrokePaintProvider() {
        super(0);
    }
}
