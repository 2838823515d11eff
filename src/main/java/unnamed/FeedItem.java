/*
 * A content item: its view, title, publish time, comment count, source name and a destroy hook.
 */
package unnamed;

import android.view.View;

public interface FeedItem {

    View getView();

    String getTitle();

    void onDestroy();

    long getPublishTime();

    int getCommentCount();

    String getSourceName();
}
