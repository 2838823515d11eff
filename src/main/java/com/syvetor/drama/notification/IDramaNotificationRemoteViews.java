/*
 * RemoteViews base that carries a notification's title, content and link as public fields, also
 * readable through getters, and leaves the permission query to subclasses, which answer through a
 * callback.
 */
package com.syvetor.drama.notification;

import android.widget.RemoteViews;

import unnamed.ResultCallback7;

public abstract class IDramaNotificationRemoteViews extends RemoteViews {

    public String content;
    public String title;
    public String link;

    public IDramaNotificationRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    /**
     * Subclasses report the permission result asynchronously through the callback rather than
     * returning it.
     */
    public abstract void queryPermission(ResultCallback7<Boolean> resultCallback);
}
