/*
 * Writes each recorder log line at debug level under the given tag, with the aspect in square
 * brackets before the message.
 */
package app.util;

import android.util.Log;

import com.smartlook.sdk.smartlook.util.annotations.LogAspect;

/**
 * The recorder's log, on android.util.Log.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(LogAspect aspect, String tag, String message) {
        Log.d(tag, "[" + aspect + "] " + message);
    }
}
