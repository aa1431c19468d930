package app.sdk.android.core.util.render;

import android.view.View;

/**
 * Picks the views an overlay layer covers.
 */
public interface ViewFilter {
    boolean matches(View view);

    boolean isExcluded(View view);
}
