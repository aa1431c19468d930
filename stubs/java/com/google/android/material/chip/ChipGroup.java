package com.google.android.material.chip;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the Material chip group, which no registry serves here: the library only tests
 * views with instanceof against it.
 */
public class ChipGroup extends LinearLayout {
    public ChipGroup(Context context) {
        super(context);
    }
}
