/*
 * setTintColor applies a SRC_IN colour filter, which paints the given colour wherever the drawable
 * has alpha and keeps its shape.
 */
package app.sdk.android.core.util.graphics;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Tints drawables.
 */
public final class DrawableTints {
    private DrawableTints() {
    }

    public static void setTintColor(Drawable drawable, int color) {
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
}
