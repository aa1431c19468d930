/*
 * Builds a foreground-color fill Paint that casts a black shadow, with each invoke returning a new
 * Paint read from the current shared config.
 */
package app.view.overlay;

import android.graphics.Color;
import android.graphics.Paint;

import app.sdk.android.core.OverlayConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FillShadowPaintProvider extends Lambda<Paint> implements Function0<Paint> {
    public static final FillShadowPaintProvider INSTANCE = new FillShadowPaintProvider();

    @Override
    public final Paint invoke() {
        Paint paint = new Paint();
        OverlayConfig config = OverlayConfig.INSTANCE;
        paint.setColor(config.getForegroundColor());
        paint.setStyle(Paint.Style.FILL);
        // The corner radius also serves as the shadow's blur radius, and zero offsets keep the
        // shadow centered under the shape.
        paint.setShadowLayer(config.getForegroundCornersRadius(), 0f, 0f, Color.BLACK);
        return paint;
    }

    public FillShadowPaintProvider() {
        super(0);
    }
}
