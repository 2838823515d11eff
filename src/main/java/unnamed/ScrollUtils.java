/*
 * Static helpers that decide, for a touch point, whether the chain of views under it can still
 * scroll. canDispatchTouch and canNestedScroll walk down from a view, following the single child
 * hit at each level. At each level they shift one shared PointF into that child's coordinates,
 * then shift it back. A child tagged "fixed", or a visible view that can still scroll the tested
 * way, ends the walk with false. The point must be given relative to the top-left of the view
 * passed in.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

/**
 * 一些常用方法代码收集
 */
public class ScrollUtils {

    /**
     * 计算点坐标是否在某个View中，以及相对这个View的坐标偏移
     */
    public static boolean isPointInChild(@NonNull View group, @NonNull View child, float x, float y, PointF point) {
        // Invisible or gone children never match, so hidden views can't claim the touch.
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Converts from group to child coordinates by undoing the group's scroll and moving the
        // origin to the child's corner. For example, x=50, scrollX=10 and left=30 give 30.
        final float[] localPoint = {x, y};
        localPoint[0] += group.getScrollX() - child.getLeft();
        localPoint[1] += group.getScrollY() - child.getTop();
        // The bounds are half-open, so a point exactly at the child's width or height counts as
        // outside.
        boolean inView = localPoint[0] >= 0 && localPoint[1] >= 0
                && localPoint[0] < child.getWidth()
                && localPoint[1] < child.getHeight();
        // Only the shift (scroll minus left/top, -20 in the example above) is stored. Callers can
        // apply it with offset() and undo it by negating it.
        if (inView && point != null) {
            point.set(localPoint[0] - x, localPoint[1] - y);
        }
        return inView;
    }

    /**
     * 触点所在的View链都不能向上滚动，且没有标记为fixed的子View时返回true
     */
    public static boolean canDispatchTouch(@NonNull View view, PointF point) {
        // An invisible view is not tested for scrolling here; the walk may still go into its
        // children.
        if (canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup && point != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            PointF pointF = new PointF();
            // Children are tested from last index to first, so views drawn on top by default are
            // hit first. Only the first hit is followed.
            for (int i = count; i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);
                if (isPointInChild(viewGroup, child, point.x, point.y,pointF)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    // The point is shifted back after the recursion, so the caller's PointF holds
                    // its first value when this returns.
                    point.offset(pointF.x, pointF.y);
                    boolean result = canDispatchTouch(child, point);
                    point.offset(-pointF.x,-pointF.y);
                    return result;
                }
            }
        }
        // Reached when no child holds the point, the view is not a group or the point is null.
        return true;
    }

    /**
     * 判断View是否能向上滚动
     */
    public static boolean canScrollUp(final @NonNull View view) {
        // canVerticallyScroll with a negative direction asks whether content can move toward the
        // top.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0).getTop() < view.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            return view.canScrollVertically(-1);
        }
    }

    /**
     * 判断View是否能向下滚动
     */
    public static boolean canScrollDown(final @NonNull View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                final int childCount = absListView.getChildCount();
                return childCount > 0
                        && (absListView.getLastVisiblePosition() < childCount - 1
                        || absListView.getChildAt(childCount - 1).getBottom() > view.getPaddingBottom());
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            // A positive direction asks about scrolling toward the bottom.
            return view.canScrollVertically(1);
        }
    }

    /**
     * 触点所在的View链都不能向下滚动且没有fixed子View时，
     * 若传入的标志为true或View能向上滚动，返回true
     */
    public static boolean canNestedScroll(@NonNull View view, PointF pointF, boolean canScrollUp) {
        if (canScrollDown(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Views that ListViewScroller.isScrollableView accepts are not descended into; only their
        // own scroll state counts.
        if (view instanceof ViewGroup && pointF != null && !ListViewScroller.isScrollableView(view)) {
            ViewGroup viewGroup = (ViewGroup) view;
            int size = viewGroup.getChildCount();
            PointF PointF = new PointF();
            // Unlike canDispatchTouch, children are tested in index order, and the first hit wins.
            for (int i = 0; i < size; i++) {
                View child = viewGroup.getChildAt(i);
                if (isPointInChild(viewGroup, child, pointF.x, pointF.y, PointF)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    pointF.offset(PointF.x, PointF.y);
                    // The flag passes down unchanged. Once a child is hit, its result is returned
                    // as is, and this level's upward scroll is never checked.
                    boolean result = canNestedScroll(child, pointF, canScrollUp);
                    pointF.offset(-PointF.x, -PointF.y);
                    return result;
                }
            }
        }
        // At the last view reached, the flag or this view's own upward scroll decides. With the
        // flag false and the view at its top, the result is false.
        if (canScrollUp || canScrollUp(view)) {
            return true;
        }
        return false;
    }
}
