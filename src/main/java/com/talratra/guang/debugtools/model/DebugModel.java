/*
 * Holds one debug-panel entry, made through the newDebugModel factories. It is filled by chained
 * appendItem calls, which keep the rows in the order they were added.
 */
package com.talratra.guang.debugtools.model;

import android.content.Context;

import com.talratra.guang.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/** An entry of the debug panel: its title, what a click on it runs, and the items it lists. */
public class DebugModel {
    private final String title;
    private final Runnable action;
    private final List<DebugModelItem> items = new ArrayList<>();

    /**
     * Private, so entries are made only through newDebugModel. The Context passed there is not
     * kept.
     */
    private DebugModel(String title, Runnable action) {
        this.title = title;
        this.action = action;
    }

    /**
     * Entry without an action, so getAction() returns null.
     */
    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, Runnable action) {
        return new DebugModel(title, action);
    }

    public DebugModel appendItem(DebugModelItem item) {
        items.add(item);
        return this;
    }

    /**
     * Returns the live list, so changes made by the caller change this entry.
     */
    public List<DebugModelItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public Runnable getAction() {
        return action;
    }
}
