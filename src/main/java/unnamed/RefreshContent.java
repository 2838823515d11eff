/*
 * Declares what a content view provides: the view and its scrollable child, load-more and
 * content-full checks, scroll animation, spinner movement, touch forwarding and a boundary
 * decider. onInitialized supplies the controller and the fixed header and footer views.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshContent {
    @NonNull
    View getView();

    boolean canLoadMore();

    ValueAnimator.AnimatorUpdateListener createScrollAnimator(int toPos);

    void moveSpinner(int spinner, int duration, int offsetX);

    void onInitialized(RefreshController refreshController, View fixedHeader, View fixedFooter);

    @NonNull
    View getScrollableView();

    void onTouchEvent(MotionEvent ev);

    boolean isContentFull();

    void setEnableLoadMoreWhenContentNotFull(boolean enabled);

    void setScrollBoundaryDecider(ViewChecker decider);

}
