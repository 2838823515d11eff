package com.talratra.guang.debugtools.model.subitem;

/** A row of a debug model: a title the panel shows. */
public abstract class DebugModelItem {

    /**
     * Edit and switch rows take this text from their setting each time it is asked for.
     */
    public abstract String showTitle();
}
