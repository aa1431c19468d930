package app.support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.recorder.api.RecorderApiHandler;
import app.registry.ApiRegistry;
import app.session.core.SessionManager;
import app.session.di.ComponentLocator;
import app.session.di.ServiceLocator;
import app.util.RecorderState;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts each test from a new library state: the registry's objects live as long as the test JVM,
 * so what one test left in them is cleared, then ServiceLocator.init points the library at the
 * test server.
 */
public final class TestSetup {
    public static final String APP_KEY = "test-app-key";

    private TestSetup() {
    }

    public static TestServer init() {
        TestServer server = TestServer.get();
        server.reset();
        SessionManager sessionManager = ApiRegistry.obtainSessionHandler();
        sessionManager.session = null;
        sessionManager.sessionsByName.clear();
        sessionManager.integrationListener = null;
        sessionManager.lastReportedIds = new String[]{null, null};
        sessionManager.ignoredViews.clear();
        sessionManager.trackedViews.clear();
        RecorderState.INSTANCE.setRecordingPaused(false);
        RecorderState.INSTANCE.setRecordingSession(null);
        RecorderState.INSTANCE.setSessionMetadataSent(false);
        RecorderState.INSTANCE.setSessionSyncPending(false);
        ApiRegistry.obtainCacheHandler().onRequestFailed();
        ComponentLocator.getInstance().reset();
        ServiceLocator.getRecordTimer().stop();
        Context context = RuntimeEnvironment.getApplication();
        ServiceLocator.init(context, APP_KEY, server.url());
        return server;
    }

    /** Lets the retry delay pass on the main looper until the condition holds. */
    public static void awaitRetry(BooleanSupplier condition) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RecorderApiHandler.RETRY_DELAY_MS));
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
