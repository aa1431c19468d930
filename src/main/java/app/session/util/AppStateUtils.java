/*
 * Reports "foreground" or "background" from this process's importance.
 */
package app.session.util;

import android.app.ActivityManager;

/**
 * Tells whether the app is in the foreground.
 */
public final class AppStateUtils {
    private AppStateUtils() {
    }

    public static String getAppState() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // A lower importance value means more prominent, so only IMPORTANCE_FOREGROUND or below
        // counts. A visible process that is not in the foreground gives "background".
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                ? "foreground" : "background";
    }
}
