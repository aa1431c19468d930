package app.session.util;

import android.util.Log;

import com.smartlook.sdk.smartlook.util.annotations.LogAspect;

/**
 * Logs exceptions that the session side catches, on android.util.Log.
 */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(LogAspect aspect, String tag, Throwable throwable) {
        Log.e(tag, "[" + aspect + "] " + throwable, throwable);
    }
}
