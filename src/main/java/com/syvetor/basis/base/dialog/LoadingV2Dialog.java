/*
 * Draws a rounded box in code: a ProgressBar over a grey hint, filled with the constructor's
 * colour (black by default). The padding comes from a 16 dp dimension and the corners are half
 * that. The hint is stored first and applied to its view once the view exists, and the view is
 * hidden while the hint is empty.
 */
package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.R;

/** A loading box (a spinner over a hint) in the middle of the screen, on a background of the given colour. */
public class LoadingV2Dialog extends Dialog {

    private final int backgroundColor;
    /**
     * Never null, because setHint turns null into an empty string.
     */
    private String hint = "";
    private TextView hintView;

    public LoadingV2Dialog(@NonNull Context context) {
        this(context, Color.BLACK);
    }

    public LoadingV2Dialog(@NonNull Context context, int backgroundColor) {
        super(context, R.style.drama_common_animation_dialog);
        this.backgroundColor = backgroundColor;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        // A null hint becomes empty, so getHint never returns null and the text view is hidden.
        this.hint = hint == null ? "" : hint;
        if (hintView != null) {
            hintView.setText(this.hint);
            // GONE takes the empty text view out of the layout, leaving only the spinner centred
            // in the box.
            hintView.setVisibility(TextUtils.isEmpty(this.hint) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = getContext().getResources().getDimensionPixelSize(R.dimen.gz_dp_16);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        // The corner radius is half the padding; e.g. a padding of 48 px gives 24 px corners.
        background.setCornerRadius(pad / 2f);
        box.setBackground(background);
        box.addView(new ProgressBar(getContext()));
        hintView = new TextView(getContext());
        hintView.setTextColor(Color.GRAY);
        hintView.setGravity(Gravity.CENTER);
        box.addView(hintView);
        setContentView(box);
        // Applies a hint that was set before the view existed, and hides the text view when that
        // hint is empty.
        setHint(hint);
    }
}
