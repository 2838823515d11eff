/*
 * Resizes an activity's content view to the visible window area. A global layout listener on the
 * content's first child calls resizeContent on every layout pass, which measures the visible
 * display frame and, only when that height changed, sets the child's layout height and requests a
 * new layout. Create it with assistActivity after the content is set, and call destroy to detach
 * the listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class WindowResizeHelper {
    private int lastVisibleHeight;
    private final FrameLayout content;
    private View childOfContent;
    private FrameLayout.LayoutParams contentParams;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Needs the content view already set: the content frame must have a child whose params are
     * FrameLayout.LayoutParams.
     */
    private WindowResizeHelper(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                WindowResizeHelper.runResize(WindowResizeHelper.this);
            }
        };
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        contentParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    private void resizeContent() {
        int frame = computeUsableHeight();
        if (frame != lastVisibleHeight) {
            int height = content.getMeasuredHeight();
            int delta = height - frame;
            // Example: height 2000 and visible 1200 give delta 800 > 500, so the child is set to
            // 1200 (plus the status bar height on API 19+); visible 1900 gives delta 100 and
            // restores 2000.
            if (delta > height / 4) {
                if (Build.VERSION.SDK_INT >= 19) {
                    contentParams.height = height - delta + ImmersiveBarHelper.getStatusBarHeight(content.getContext());
                } else {
                    contentParams.height = height - delta;
                }
            } else {
                contentParams.height = height;
            }
            childOfContent.requestLayout();
            lastVisibleHeight = frame;
        }
    }

    public static WindowResizeHelper assistActivity(Activity activity) {
        return new WindowResizeHelper(activity);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    public static void runResize(WindowResizeHelper helper) {
        helper.resizeContent();
    }

    public void destroy() {
        if (globalLayoutListener != null && childOfContent != null) {
            childOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
    }
}
