package com.syvetor.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;

/** A layer that holds feed ads over a page and places each at the window position the page gives. */
public class FeedAdContainerView extends FrameLayout {

    /**
     * Reused on every update to hold this layer's own window position.
     */
    private final int[] location = new int[2];

    public FeedAdContainerView(@NonNull Context context) {
        this(context, null);
    }

    public FeedAdContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds an ad's view, {@code width} wide (the full width when not positive), hidden until it is placed. */
    public void addAdView(int width, ViewGroup adView) {
        // A view can have only one parent, and addView throws otherwise.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // INVISIBLE rather than GONE, so it is still measured and laid out before it is placed.
        adView.setVisibility(View.INVISIBLE);
        addView(adView, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Moves an ad's view to the window position (x, y); it shows when both flags say so. */
    public void updateAdPosition(ViewGroup adView, int x, int y, boolean visible, boolean inViewport) {
        getLocationInWindow(location);
        // Window coordinates are made local: x=300 with the layer at 20 puts the ad at 280.
        adView.setX(x - location[0]);
        adView.setY(y - location[1]);
        setAdVisible(adView, visible && inViewport);
    }

    public void setAdVisible(ViewGroup adView, boolean visible) {
        // A null view is ignored.
        if (adView != null) {
            adView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
