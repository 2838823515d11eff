package com.talratra.guang.content.base;

/** Which platform's content a provider serves. */
public enum ContentType {
    /**
     * Matched by name; valueOf on any other text throws IllegalArgumentException.
     */
    INFO_BAIDU, UNKNOWN
}
