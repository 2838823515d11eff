/*
 * Answers visibility and clickability checks for a view. A delegate, when set, decides both.
 * Otherwise ScrollUtils decides from lastTouchPoint, and slopEnabled affects only the visibility
 * check.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

public class ClickTouchFilter implements ViewChecker {

    public PointF lastTouchPoint;
    public ViewChecker delegate;
    public boolean slopEnabled = true;

    @Override
    public boolean isVisible(View view) {

        if (delegate != null) {
            return delegate.isVisible(view);
        }

        return ScrollUtils.canNestedScroll(view, lastTouchPoint, slopEnabled);
    }

    @Override
    public boolean isClickable(View view) {

        if (delegate != null) {
            return delegate.isClickable(view);
        }

        return ScrollUtils.canDispatchTouch(view, lastTouchPoint);
    }

}
