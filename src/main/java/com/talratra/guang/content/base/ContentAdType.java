package com.talratra.guang.content.base;

/** The kind of ad a content page shows (what ContentAdListener reports on). */
public enum ContentAdType {
    /**
     * Matched by name; valueOf on any other text throws IllegalArgumentException.
     */
    BANNER, INTERACTION, REWARD_VIDEO, FEED
}
