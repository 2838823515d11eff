package com.syvetor.basis.utils.date;

/** The date formats the app reads and writes; a show-only format is written but never used to read a date. */
public enum DateStyle {

    YYYY_MM_DD("yyyy-MM-dd", false),
    HH_MM_SS("HH:mm:ss", false),
    /**
     * No separators: 9:05:03 is written as 090503.
     */
    HH_MM_SS_MERGE("HHmmss", true),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss", false);

    private final String value;
    private final boolean showOnly;

    DateStyle(String value, boolean showOnly) {
        this.value = value;
        this.showOnly = showOnly;
    }

    public String getValue() {
        return value;
    }

    public boolean isShowOnly() {
        return showOnly;
    }
}
