package app.sdk.android.core.util.render;

import android.graphics.Rect;
import android.view.View;

/**
 * A view to draw over, and its rect on the screenshot.
 */
public class RenderItem {
    private final View view;
    private final Rect rect;

    public RenderItem(View view, Rect rect) {
        this.view = view;
        this.rect = rect;
    }

    public View getView() {
        return view;
    }

    public Rect getRect() {
        return rect;
    }
}
