/*
 * A main-looper handler posts the cut runnable every 60 s. Each run tells the session handler to
 * stop the current recording when a session exists, then reposts itself, so it runs until stop
 * removes it.
 */
package app.session.core;

import android.os.Handler;
import android.os.Looper;

import app.registry.ApiRegistry;
import app.session.di.ServiceLocator;

import java.util.concurrent.TimeUnit;

/**
 * Cuts the running session into records: every interval it saves the current record, which starts
 * the next one.
 */
public class RecordTimer {
    public static final long RECORD_INTERVAL_MS = TimeUnit.SECONDS.toMillis(60L);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cut = new Runnable() {
        @Override
        public void run() {
            SessionManager sessionManager = ApiRegistry.instance.getSessionHandler();
            if (sessionManager.hasSession()) {
                ServiceLocator.getSessionHandler().stopRecording(false, false, sessionManager.getSessionName());
            }
            // The repost happens even when there is no session, so the timer keeps ticking.
            handler.postDelayed(this, RECORD_INTERVAL_MS);
        }
    };

    public void start() {
        // Removing any pending cut first means calling start twice leaves only one cut scheduled.
        stop();
        handler.postDelayed(cut, RECORD_INTERVAL_MS);
    }

    public void stop() {
        handler.removeCallbacks(cut);
    }
}
