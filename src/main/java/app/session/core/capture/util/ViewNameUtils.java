package app.session.core.capture.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The names that tracked activities and fragments are recorded under.
 */
public final class ViewNameUtils {
    private ViewNameUtils() {
    }

    public static String getActivityName(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    public static String getFragmentName(Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }
}
