package com.talratra.guang.content.base.model;

/** The type of a content config: an info feed or hot searches. */
public enum ContentConfigType {
    /**
     * getType gives the server value, which differs from name(), e.g. HOT_SEARCH gives
     * "hot_search".
     */
    INFO("info"),
    HOT_SEARCH("hot_search");

    private final String type;

    ContentConfigType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
