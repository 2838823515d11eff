package com.talratra.guang.content.base.info;

/** The font size of an info feed. */
public enum InfoTextSize {
    /**
     * Matched by name; valueOf on any other text throws IllegalArgumentException.
     */
    SMALL, NORMAL, LARGE
}
