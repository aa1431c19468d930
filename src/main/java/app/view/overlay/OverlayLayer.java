package app.view.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.sdk.android.core.util.render.RenderItem;
import app.sdk.android.core.util.render.ViewFilter;

import java.util.List;

/**
 * A layer drawn over a screenshot: it picks the views it covers and draws over their rects.
 */
public abstract class OverlayLayer {

    public abstract ViewFilter createFilter();

    public abstract void drawOverlay(Bitmap bitmap, Canvas canvas, int layer, List<RenderItem> renderingList);
}
