/*
 * Drives the library under Robolectric with native graphics. recordAndDraw initialises it with the
 * server URL, starts a session and feeds it activity, page, click, focus, fragment and orientation
 * events. It then uploads session details, closes the session and draws two overlay layers over a
 * screen it lays out. After each network step, await pumps the main looper, where ApiCallback
 * posts results, until a condition holds; the condition is often a read of the server's state
 * through stored, which needs the server field that recordAndDraw sets first. draw builds render
 * items for the views a layer's filter keeps and prints the pixels it reads back.
 */
package app.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.registry.ApiRegistry;
import app.sdk.android.core.util.render.RenderItem;
import app.sdk.android.core.util.render.ViewFilter;
import app.session.core.SessionManager;
import app.session.core.capture.model.PageEvent;
import app.session.core.capture.model.SelectorEvent;
import app.session.di.ServiceLocator;
import app.view.overlay.ViewHighlighter;

import com.smartlook.sdk.smartlook.IntegrationListener;
import com.smartlook.sdk.smartlook.analytics.video.model.annotation.ViewState;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The library's caller: records a short session against the server that the example.server
 * property names (example/run.sh starts stubs/server.py and passes its URL), then draws the
 * blueprint overlays of a small screen. It prints what happened and checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecorderExample {
    /**
     * Passed to ServiceLocator.init and also sent as the X-App-Key header by stored, so the
     * session calls and the read-back use the same key.
     */
    private static final String APP_KEY = "example-app-key";

    /** A screen part of the app; the library only names it. */
    public static class CartFragment extends Fragment {
    }

    /**
     * An instance field so that stored can build its URL; it holds null until recordAndDraw reads
     * the property.
     */
    private String server;

    @Test
    public void recordAndDraw() throws Exception {
        server = System.getProperty("example.server");
        // Stops before any library call when the property is absent.
        if (server == null) {
            throw new IllegalStateException("no example.server property: run bash example/run.sh");
        }
        // Runs before any session call, so the handlers obtained below are built for this server
        // URL and app key.
        ServiceLocator.init(RuntimeEnvironment.getApplication(), APP_KEY, server);
        SessionManager sessions = ApiRegistry.obtainSessionHandler();
        sessions.setIntegrationListener(new IntegrationListener() {
            @Override
            public void onSessionReady(String sessionId) {
                System.out.println("listener: session ready " + sessionId);
            }

            @Override
            public void onVisitorReady(String visitorId) {
                System.out.println("listener: visitor ready " + visitorId);
            }
        });

        sessions.startSession();
        // Events are fed in only after the recording reply for record "0" has arrived; this step
        // fails after 5 s if it does not come.
        await("the recording reply for record 0", () -> sessions.hasInitResponse("0"));
        // setup takes the plain Activity through create, start and resume, but its resume is
        // reported to the session manager by hand.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sessions.onActivityResumed(activity);
        sessions.addPageEvent(new PageEvent("cart", System.currentTimeMillis()));
        sessions.addClick(new SelectorEvent("button_ok", 10f, 20f, System.currentTimeMillis()));
        sessions.addFocusEvent(new SelectorEvent("field_name", 30f, 40f, System.currentTimeMillis()));
        // The second focus event is created about 200 ms after the first.
        Thread.sleep(200);
        sessions.addFocusEventWithDuration(new SelectorEvent("field_name", 30f, 40f, System.currentTimeMillis()));
        CartFragment fragment = new CartFragment();
        sessions.onFragmentStateChanged(fragment, ViewState.START, false);
        // The fragment's STOP comes about 200 ms after its START.
        Thread.sleep(200);
        sessions.onFragmentStateChanged(fragment, ViewState.STOP, false);
        sessions.onOrientationChanged(activity, 1);
        ApiRegistry.obtainRecorderApiHandler().sendSessionDetails();
        // Polls the server until its sessionUploads list has at least one entry.
        await("the session details upload", () -> stored().optJSONArray("sessionUploads").length() > 0);

        sessions.closeSession("user");
        // Closing the session with the reason "user" should lead to a record upload; this polls
        // until the stored records object has a key.
        await("the record upload", () -> stored().optJSONObject("records").length() > 0);
        JSONObject stored = stored();
        // remove takes the records out of this copy, so the second print shows only the rest and
        // nothing twice.
        JSONObject records = (JSONObject) stored.remove("records");
        System.out.println("record upload, as the server received it:\n" + records.toString(2));
        System.out.println("the rest of what the server stored:\n" + stored.toString(2));

        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        Button button = new Button(activity);
        button.setBackground(new ColorDrawable(Color.RED));
        // views[0] is the parent, and the loop from index 1 adds the other three as 200x100
        // children.
        View[] views = {screen, button, new TextView(activity), new Space(activity)};
        for (int i = 1; i < views.length; i++) {
            screen.addView(views[i], new LinearLayout.LayoutParams(200, 100));
        }
        // Without a window nothing lays the views out, so measure and layout are called by hand;
        // otherwise every rect would be empty. With exact 200x300 specs, the vertical layout puts
        // the button at (0,0,200,100), the text view at (0,100,200,200) and the space at
        // (0,200,200,300).
        screen.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 200, 300);
        draw("blueprint", ApiRegistry.instance.getBlueprintScreenshotHandler(), views);
        draw("icon blueprint", ApiRegistry.instance.getIconBlueprintScreenshotHandler(), views);
    }

    /** Draws the layer over the views it picks and reads the colours back. */
    private static void draw(String name, ViewHighlighter layer, View[] views) {
        // One filter per layer is used both to pick the render items and to label the printed
        // lines.
        ViewFilter filter = layer.createFilter();
        List<RenderItem> items = new ArrayList<>();
        for (View view : views) {
            // Only views that match and are not excluded become render items.
            if (filter.matches(view) && !filter.isExcluded(view)) {
                items.add(new RenderItem(view, rectOf(view)));
            }
        }
        // Same size as the laid-out screen, so every rect's centre and left edge fall inside the
        // bitmap for getPixel; a new ARGB_8888 bitmap starts fully transparent, so untouched
        // pixels read #00000000.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        layer.drawOverlay(bitmap, new Canvas(bitmap), 1, items);
        System.out.println(name + " layer (layer 1), colours read back at the rect's centre and left edge:");
        for (View view : views) {
            Rect rect = rectOf(view);
            String line = String.format("  %-12s %-17s ", view.getClass().getSimpleName(), rect.toShortString());
            // Only views that are neither matched nor excluded are skipped; an excluded view is
            // printed with its pixels even though it was never an item.
            if (!filter.matches(view) && !filter.isExcluded(view)) {
                System.out.println(line + "not matched (not drawn)");
                continue;
            }
            System.out.printf("%s%-9s centre #%08X  edge #%08X%n", line, filter.isExcluded(view) ? "excluded" : "drawn",
                    bitmap.getPixel(rect.centerX(), rect.centerY()), bitmap.getPixel(rect.left, rect.centerY()));
        }
    }

    /**
     * Uses parent-relative coordinates; these equal bitmap coordinates here because the one parent
     * is laid out at (0,0).
     */
    private static Rect rectOf(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Runs the main looper, where the library's HTTP results arrive, until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (true) {
            // idle runs every task due on the main looper, so callbacks that ApiCallback posted
            // from the rest thread take effect before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                System.out.println("got " + what + " after " + (System.currentTimeMillis() - start) + " ms");
                return;
            }
            // Gives up once 5000 ms have passed; with 20 ms sleeps that is at most about 250
            // polls.
            if (System.currentTimeMillis() - start > 5000) {
                throw new IllegalStateException("no " + what + " within 5 s");
            }
            // The short sleep lets the rest thread finish its request before the next idle.
            Thread.sleep(20);
        }
    }

    /** What the server stored, from its GET /stored. */
    private JSONObject stored() {
        try {
            // A plain GET; a connection error, an error status that makes getInputStream throw or
            // a reply that is not a JSON object all become IllegalStateException, which ends the
            // await loop calling it.
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/stored").openConnection();
            connection.setRequestProperty("X-App-Key", APP_KEY);
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException("GET /stored failed", e);
        }
    }
}
