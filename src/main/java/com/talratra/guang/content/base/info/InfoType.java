package com.talratra.guang.content.base.info;

/** What an info feed entry is: an ad, a text article, an image article or a video. */
public enum InfoType {
    /**
     * Matched by name; valueOf on any other text throws IllegalArgumentException.
     */
    Ad, INFO, IMAGE, VIDEO, UNKNOWN
}
