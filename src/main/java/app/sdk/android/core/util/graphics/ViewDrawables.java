package app.sdk.android.core.util.graphics;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Drawables taken from views.
 */
public final class ViewDrawables {
    private ViewDrawables() {
    }

    /**
     * A mutated copy of the view's background, so that changing it leaves the view's own as it is;
     * null when the view has none.
     */
    public static Drawable getBackgroundDrawable(View view) {
        Drawable background = view.getBackground();
        if (background == null || background.getConstantState() == null) {
            return null;
        }
        return background.getConstantState().newDrawable().mutate();
    }
}
