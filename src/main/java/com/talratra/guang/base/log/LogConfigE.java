package com.talratra.guang.base.log;

/** The log channels of the ad SDK that the params switch on. */
public enum LogConfigE {
    /**
     * Matched by name; valueOf on any other text throws IllegalArgumentException.
     */
    AD_LOAD, AD_SOURCE, USER_TAG, AD_STAT_UPLOAD_TAG, AD_STATIST_LOG, RECORD_AD_SHOW_COUNT, HIGH_ECPM, NET_REQUEST,
    INNER_SENSORS_DATA, WIND_CONTROL, BEHAVIOR, PUSH, AD_LOADER_INTERCEPT
}
