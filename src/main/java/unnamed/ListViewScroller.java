/*
 * Decides by type alone whether a view scrolls its own content.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;

/** Tells the views that scroll their own content. */
public final class ListViewScroller {
    private ListViewScroller() {
    }

    /**
     * True for list, scroll and web views and for any nested-scrolling or ScrollingView. It does
     * not check whether the content is actually larger than the view.
     */
    public static boolean isScrollableView(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                || view instanceof WebView || view instanceof NestedScrollingChild;
    }
}
