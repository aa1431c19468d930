package com.smartlook.sdk.smartlook.util.annotations;

/**
 * The area a log line belongs to.
 */
public enum LogAspect {
    PRIVATE,
    REST
}
