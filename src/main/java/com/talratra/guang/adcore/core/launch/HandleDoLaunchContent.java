package com.talratra.guang.adcore.core.launch;

import android.content.Context;

import unnamed.ContentActionHandler;

/** The content launch handler that unnamed.LaunchRouter looks up by this name: content routes go to ContentActionHandler. */
public final class HandleDoLaunchContent {

    /**
     * A fresh handler serves each call, and its handleContentUrl result is returned unchanged.
     */
    public static boolean launch(Context context, String routeJson) {
        return new ContentActionHandler().handleContentUrl(context, routeJson);
    }
}
