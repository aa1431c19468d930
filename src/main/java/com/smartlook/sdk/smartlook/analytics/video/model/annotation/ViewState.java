package com.smartlook.sdk.smartlook.analytics.video.model.annotation;

/**
 * The state a tracked activity or fragment enters.
 */
public enum ViewState {
    START,
    STOP
}
