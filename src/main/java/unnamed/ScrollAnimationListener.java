/*
 * Drives a view's scrolling from a ValueAnimator. prepareScroll checks that the view can move in
 * the requested direction and records the start value; then each animation frame scrolls by the
 * change since the previous frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollAnimationListener extends ViewScrollAnimator {

    public ScrollAnimationListener(@NonNull View view) {
        super(view);
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener prepareScroll(int index) {
        // A negative index means up and a positive one means down. Zero, a null view or a blocked
        // direction returns null instead of this listener.
        if (view == null || index == 0 ||
                (index < 0 && !ScrollChecker.canScrollUp(view)) ||
                (index > 0 && !ScrollChecker.canScrollDown(view))) {
            return null;
        }
        lastScrollValue = index;
        return this;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int currentValue = (int) animator.getAnimatedValue();
        try {
            if (view instanceof AbsListView) {
                // Example: with last at 0, a frame of 30 scrolls 30 and a next frame of 50 scrolls
                // 20. Non-list views move horizontally via scrollBy(delta, 0).
                ListViewScroller.scrollBy((AbsListView) view, currentValue - lastScrollValue);
            } else {
                view.scrollBy(currentValue - lastScrollValue, 0);
            }
        } catch (Throwable t) {
            // scrolling errors are ignored
        }
        lastScrollValue = currentValue;
    }
}
