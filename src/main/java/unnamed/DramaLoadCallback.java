package unnamed;

import com.syvetor.drama.notification.DramaNotificationRemoteViews;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands the watch history that DataCenter loaded to the notification's views, which show its first drama. */
public final class DramaLoadCallback implements Function1<List<DramaEpisodeInfo>, Unit> {
    private final DramaNotificationRemoteViews remoteViews;
    private final ResultCallback7<Boolean> callback;

    public DramaLoadCallback(DramaNotificationRemoteViews remoteViews, ResultCallback7<Boolean> callback) {
        this.remoteViews = remoteViews;
        this.callback = callback;
    }

    @Override
    public Unit invoke(List<DramaEpisodeInfo> dramas) {
        // The callback is passed on for the views to answer, and their result is returned
        // unchanged.
        return remoteViews.loadDramaItems(callback, dramas);
    }
}
