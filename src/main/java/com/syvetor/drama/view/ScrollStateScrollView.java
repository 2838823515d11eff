/*
 * Turns NestedScrollView's scroll changes into start and stop events. The first change after a
 * rest reports a start, and a stop is reported once no change has come for STOP_DELAY_MILLIS.
 */
package com.syvetor.drama.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** A scroll view that tells its listener when a scroll starts and when it has come to rest. */
public class ScrollStateScrollView extends NestedScrollView {

    private static final long STOP_DELAY_MILLIS = 100L;

    private OnScrollStateListener onScrollStateListener;
    /**
     * True between the reported start and the reported stop.
     */
    private boolean scrolling;
    /**
     * Runs from the view's message queue after the quiet period and clears scrolling, so the next
     * change reports a new start.
     */
    private final Runnable stopCheck = () -> {
        scrolling = false;
        if (onScrollStateListener != null) {
            onScrollStateListener.onScrollStop();
        }
    };

    public ScrollStateScrollView(Context context) {
        super(context);
    }

    public ScrollStateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStateListener(OnScrollStateListener onScrollStateListener) {
        this.onScrollStateListener = onScrollStateListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!scrolling) {
            scrolling = true;
            if (onScrollStateListener != null) {
                onScrollStateListener.onScrollStart();
            }
        }
        // Each change pushes the stop back by the full delay, so a fling reports one stop, 100 ms
        // after its last change.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY_MILLIS);
    }

    public interface OnScrollStateListener {
        void onScrollStart();

        void onScrollStop();
    }
}
