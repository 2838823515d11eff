package com.talratra.guang.debugtools.model;

import android.content.Context;

/** An entry of the debug panel: its title, and what a click on it runs. */
public class DebugModel {
    private final String title;
    private final Runnable action;

    private DebugModel(String title, Runnable action) {
        this.title = title;
        this.action = action;
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, Runnable action) {
        return new DebugModel(title, action);
    }

    public String getTitle() {
        return title;
    }

    public Runnable getAction() {
        return action;
    }
}
