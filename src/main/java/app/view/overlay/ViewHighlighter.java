/*
 * Draws the highlight layer of an overlay. createFilter supplies a filter that accepts the view
 * types checked by isHighlightable and excludes Space views. drawOverlay fills and outlines each
 * render item's rectangle. When highlighting is enabled, matching views also get their background
 * drawable drawn in white, centered in the rectangle. The three paints are built once from the
 * shared config on first use and then reused, so later config changes do not reach an existing
 * instance.
 */
package app.view.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.VideoView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import app.sdk.android.core.OverlayConfig;
import app.sdk.android.core.util.graphics.DrawableTints;
import app.sdk.android.core.util.graphics.ViewDrawables;
import app.sdk.android.core.util.render.RenderItem;
import app.sdk.android.core.util.render.ViewFilter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ViewHighlighter extends OverlayLayer {

    /**
     * When this is false, drawOverlay draws only rectangles and skips the centered drawables.
     */
    public final boolean highlightEnabled;

    // the stroke for highlight rectangle
    public final Lazy<Paint> viewStrokePaint;

    // the highlight rectangle
    public final Lazy<Paint> viewFillPaint;

    // the shadow for highlight rectangle
    public final Lazy<Paint> viewFillShadowPaint;

    /**
     * The Lazy wrappers are created here, but each Paint is built only when a getter first asks
     * for it.
     */
    public ViewHighlighter(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
        viewStrokePaint = LazyKt.lazy(StrokePaintProvider.INSTANCE);
        viewFillPaint = LazyKt.lazy(FillPaintProvider.INSTANCE);
        viewFillShadowPaint = LazyKt.lazy(FillShadowPaintProvider.INSTANCE);
    }

    /**
     * Any Throwable raised during the checks counts as not highlightable. The suffix checks are
     * case-sensitive: a class named "BannerAdView" matches, while "AdViewHolder" does not.
     */
    private final boolean isHighlightable(View view) {
        try {
            return view instanceof WebView ||
                    view instanceof Button ||
                    view instanceof TextView ||
                    view instanceof ImageView ||
                    view instanceof EditText ||
                    view instanceof Switch ||
                    view instanceof DatePicker ||
                    view instanceof TimePicker ||
                    view instanceof ProgressBar ||
                    view instanceof VideoView ||
                    view instanceof TextureView ||
                    view instanceof SurfaceView ||
                    view instanceof CalendarView ||
                    view instanceof RatingBar ||
                    view instanceof ImageButton ||
                    view instanceof Spinner ||
                    StringsKt.endsWith(view.getClass().getSimpleName(), "AdView", false) ||
                    StringsKt.endsWith(view.getClass().getSimpleName(), "MapView", false) ||
                    view instanceof FloatingActionButton ||
                    view instanceof Chip ||
                    view instanceof ChipGroup;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public ViewFilter createFilter() {
        return new ViewFilter() {
            @Override
            public boolean matches(View view) {
                return isHighlightable(view);
            }

            @Override
            public boolean isExcluded(View view) {
                // Exclusion is a separate rule from matching; only Space views are excluded here.
                return view instanceof Space;
            }
        };
    }

    @Override
    public void drawOverlay(Bitmap bitmap, Canvas canvas, int layer, List<RenderItem> renderingList) {
        // the item taken from the list gets the shadow paint on every layer except layer 0
        canvas.drawRect(CollectionsKt.first(renderingList).getRect(), layer == 0 ? getViewFillPaint() : getViewFillShadowPaint());
        for (RenderItem item : renderingList) {
            // The fill is drawn before the stroke so that the outline stays visible on top.
            canvas.drawRect(item.getRect(), getViewFillPaint());
            canvas.drawRect(item.getRect(), getViewStrokePaint());
            if (highlightEnabled && isHighlightable(item.getView())) {
                Rect drawableBounds = new Rect();
                Rect availableSpace = item.getRect();
                OverlayConfig config = OverlayConfig.INSTANCE;
                // This centers a circleSize-by-circleSize box in the item rectangle. For example,
                // with rect (0,0,100,60) and size 40, the result is (30,10,70,50). The int casts
                // truncate, so 40.7 becomes 40. A rectangle smaller than the box yields bounds
                // that extend past it.
                Gravity.apply(
                        Gravity.CENTER,
                        (int) config.getCircleSize(),
                        (int) config.getCircleSize(),
                        availableSpace,
                        drawableBounds);
                Drawable drawable = ViewDrawables.getBackgroundDrawable(item.getView());
                // Views without a background drawable get only the rectangle.
                if (drawable != null) {
                    drawable.setBounds(drawableBounds);
                    // The tint is set before drawing so that the drawable renders in white over
                    // the fill color.
                    DrawableTints.setTintColor(drawable, Color.WHITE);
                    drawable.draw(canvas);
                }
            }
        }
    }

    /**
     * The first call builds the Paint through its provider, and every later call returns the same
     * cached instance.
     */
    private final Paint getViewFillPaint() {
        return viewFillPaint.getValue();
    }

    private final Paint getViewFillShadowPaint() {
        return viewFillShadowPaint.getValue();
    }

    private final Paint getViewStrokePaint() {
        return viewStrokePaint.getValue();
    }
}
