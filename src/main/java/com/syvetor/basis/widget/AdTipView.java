package com.syvetor.basis.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.syvetor.basis.R;

/** A tip shown over the activity for a few seconds after an ad of a position, such as the reward it earned. */
public class AdTipView extends AppCompatTextView {

    private static final long SHOW_MILLIS = 3000L;

    private final Activity activity;
    private String positionId;

    public AdTipView(Activity activity) {
        super(activity);
        this.activity = activity;
        int pad = getResources().getDimensionPixelSize(R.dimen.gz_dp_12);
        // Vertical padding is half the horizontal padding; the same size also sets the corner
        // radius.
        setPadding(pad, pad / 2, pad, pad / 2);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.color_80000000));
        background.setCornerRadius(pad);
        setBackground(background);
    }

    /** Binds the tip of the ad position; a click on it runs {@code onClick} when there is one. */
    public void bind(String positionId, String tip, @Nullable View.OnClickListener onClick) {
        this.positionId = positionId;
        setText(tip);
        // A null onClick removes any earlier listener.
        setOnClickListener(onClick);
    }

    /** Shows the tip bound to the position over the activity's content, then takes it away. */
    public void show(String positionId) {
        // A null id shows whatever is bound; another position's id shows nothing.
        if (positionId != null && !positionId.equals(this.positionId)) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // While the tip is still attached, a second show is ignored, so removals don't stack; it
        // can be shown again after the delayed removal.
        if (content == null || getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.gz_dp_100);
        content.addView(this, lp);
        postDelayed(() -> content.removeView(this), SHOW_MILLIS);
    }
}
