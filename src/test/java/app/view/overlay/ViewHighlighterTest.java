/*
 * Checks, under Robolectric with native graphics so real pixels are drawn, which views the
 * blueprint filter picks and what the blueprint and icon-blueprint handlers paint. Each test draws
 * render items onto a blank 200 by 100 bitmap and compares single pixels with the two colours
 * below.
 */
package app.view.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import app.registry.ApiRegistry;
import app.sdk.android.core.util.render.RenderItem;
import app.sdk.android.core.util.render.ViewFilter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewHighlighterTest {
    /**
     * Colour every test expects inside a drawn rect, for example at 10 pixels past its left edge.
     */
    private static final int FG = Color.rgb(63, 81, 181);
    /**
     * Colour expected on a rect's edge column, where the stroke lies.
     */
    private static final int BG = Color.rgb(38, 50, 56);

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Adds nothing to View, yet the filter test expects it matched while a bare View is not.
     */
    static class FakeAdView extends View {
        FakeAdView(Context context) {
            super(context);
        }
    }

    /**
     * A new ARGB_8888 bitmap starts fully transparent, so a pixel still equal to 0 was never
     * painted.
     */
    private static Bitmap draw(ViewHighlighter highlighter, int layer, List<RenderItem> items) {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        highlighter.drawOverlay(bitmap, new Canvas(bitmap), layer, items);
        return bitmap;
    }

    @Test
    public void filterMatchesHighlightableViewsAndExcludesSpace() {
        ViewFilter filter = ApiRegistry.instance.getBlueprintScreenshotHandler().createFilter();
        for (View view : new View[]{new Button(context), new TextView(context), new ImageView(context),
                new FakeAdView(context)}) {
            assertTrue(view.getClass().getSimpleName(), filter.matches(view));
        }
        // A bare View and a plain layout are not matched.
        assertFalse(filter.matches(new View(context)));
        assertFalse(filter.matches(new LinearLayout(context)));
        // Exclusion is checked apart from matching: Space is excluded, Button is not.
        assertTrue(filter.isExcluded(new Space(context)));
        assertFalse(filter.isExcluded(new Button(context)));
    }

    @Test
    public void blueprintFillsAndStrokesEachRectAndShadowsOnlyTheFirstAboveLayerZero() {
        ViewHighlighter highlighter = ApiRegistry.instance.getBlueprintScreenshotHandler();
        List<RenderItem> items = Arrays.asList(
                new RenderItem(new View(context), new Rect(20, 20, 80, 80)),
                new RenderItem(new View(context), new Rect(120, 20, 180, 80)));
        // On layer 0 both rects get the same fill and stroke, and x = left - 5 stays blank.
        Bitmap layer0 = draw(highlighter, 0, items);
        for (int left : new int[]{20, 120}) {
            assertEquals(FG, layer0.getPixel(left + 10, 50));
            assertEquals(BG, layer0.getPixel(left, 50));
            assertEquals(0, layer0.getPixel(left - 5, 50));
        }
        // On layer 1, x = 15 lies 5 pixels left of the first rect and shows some alpha, while x =
        // 115 beside the second rect stays 0.
        Bitmap layer1 = draw(highlighter, 1, items);
        assertEquals(FG, layer1.getPixel(30, 50));
        assertNotEquals(0, Color.alpha(layer1.getPixel(15, 50)));
        assertEquals(0, layer1.getPixel(115, 50));
    }

    @Test
    public void iconBlueprintDrawsWhiteTintedCopyOfBackgroundAtCentre() {
        Button button = new Button(context);
        button.setBackground(new ColorDrawable(Color.RED));
        List<RenderItem> items = Arrays.asList(new RenderItem(button, new Rect(20, 20, 120, 80)));

        Bitmap icon = draw(ApiRegistry.instance.getIconBlueprintScreenshotHandler(), 0, items);
        // Rect 20..120 by 20..80 has its centre at (70, 50), which turns white, while (30, 50) and
        // (70, 30) keep the fill.
        assertEquals(Color.WHITE, icon.getPixel(70, 50));
        assertEquals(FG, icon.getPixel(30, 50));
        assertEquals(FG, icon.getPixel(70, 30));

        // Redrawing the button's own background still gives red, so the white tint went to a copy
        // and not to the button's drawable.
        Bitmap own = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Drawable background = button.getBackground();
        background.setBounds(0, 0, 4, 4);
        background.draw(new Canvas(own));
        assertEquals(Color.RED, own.getPixel(2, 2));

        // The plain blueprint handler leaves the centre filled, with no icon.
        assertEquals(FG, draw(ApiRegistry.instance.getBlueprintScreenshotHandler(), 0, items).getPixel(70, 50));
    }
}
