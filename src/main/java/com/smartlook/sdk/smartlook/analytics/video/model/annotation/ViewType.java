package com.smartlook.sdk.smartlook.analytics.video.model.annotation;

/**
 * The kind of a tracked view.
 */
public enum ViewType {
    ACTIVITY,
    FRAGMENT
}
