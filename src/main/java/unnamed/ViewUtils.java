/*
 * Null-tolerant view helpers. show and hide switch between VISIBLE and GONE, and showView and
 * hideView simply delegate to them. refresh lays a view out again and redraws it. Two helpers
 * drive a content list's loading state.
 */
package unnamed;

import android.view.View;

import com.talratra.guang.content.baidu.ContentBaiduInfoLoadView;

/** Small view helpers: showing and hiding, redrawing, and the loading state of a content list. */
public class ViewUtils {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            // GONE rather than INVISIBLE, so the view also gives up its layout space.
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        show(view);
    }

    public static void hideView(View view) {
        hide(view);
    }

    public static void refresh(View view) {
        if (view != null) {
            // requestLayout redoes measuring, and invalidate schedules a redraw, so size and
            // content both update.
            view.requestLayout();
            view.invalidate();
        }
    }

    public static void stopAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    /** A content list starts out loading. */
    public static void initLoadView(ContentBaiduInfoLoadView loadView) {
        // The load-view helpers have no null check and throw on a null view.
        loadView.setRefreshing(true);
    }

    public static void hideLoading(ContentBaiduInfoLoadView loadView) {
        loadView.finishLoading();
    }
}
