/*
 * Builds a solid fill Paint in the overlay's foreground color; each invoke returns a new Paint,
 * and the shared instance serves as a factory for a lazily created paint.
 */
package app.view.overlay;

import android.graphics.Paint;

import app.sdk.android.core.OverlayConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FillPaintProvider extends Lambda<Paint> implements Function0<Paint> {
    public static final FillPaintProvider INSTANCE = new FillPaintProvider();

    @Override
    public final Paint invoke() {
        Paint paint = new Paint();
        paint.setColor(OverlayConfig.INSTANCE.getForegroundColor());
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public FillPaintProvider() {
        super(0);
    }
}
