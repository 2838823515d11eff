/*
 * Builds its whole view in code: a full-screen dimmed cover with a ProgressBar centred above a
 * white hint. Whether it can be cancelled, by back or by a touch outside, is fixed by the
 * constructor.
 */
package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.R;

/** A loading layer over the whole page: a spinner and a hint on a dimmed cover. */
public class CoverPageLoadingDialog extends Dialog {

    /**
     * Kept so that a hint given before onCreate is shown once the view exists.
     */
    private String hint;
    private TextView hintView;

    public CoverPageLoadingDialog(@NonNull Context context, String hint, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.drama_common_animation_dialog2);
        this.hint = hint;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout cover = new LinearLayout(getContext());
        cover.setOrientation(LinearLayout.VERTICAL);
        cover.setGravity(Gravity.CENTER);
        cover.setBackgroundColor(getContext().getResources().getColor(R.color.color_80000000));
        cover.addView(new ProgressBar(getContext()));
        hintView = new TextView(getContext());
        hintView.setTextColor(Color.WHITE);
        hintView.setText(hint);
        cover.addView(hintView);
        // The explicit MATCH_PARENT params make the cover fill the window instead of wrapping the
        // spinner and text.
        setContentView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the hint as the given text (also while the dialog shows). */
    public void showDesc(String desc) {
        hint = desc;
        // Before onCreate there is no view yet; the stored hint is applied when onCreate builds
        // it.
        if (hintView != null) {
            hintView.setText(desc);
        }
    }
}
