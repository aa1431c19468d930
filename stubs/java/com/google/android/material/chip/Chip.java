package com.google.android.material.chip;

import android.content.Context;
import android.widget.CheckBox;

/**
 * Stand-in for the Material chip, which no registry serves here: the library only tests views
 * with instanceof against it.
 */
public class Chip extends CheckBox {
    public Chip(Context context) {
        super(context);
    }
}
