package app.session.util;

import android.util.Log;

import com.smartlook.sdk.smartlook.util.annotations.LogAspect;

/**
 * The session side's debug log, on android.util.Log.
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(LogAspect aspect, String tag, String message) {
        Log.d(tag, "[" + aspect + "] " + message);
    }
}
