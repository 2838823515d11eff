/*
 * Makes a Dialog's content animate in when it shows and out before it leaves. show starts the in
 * animation on the first child of the window's content frame. dismiss plays the out animation and
 * calls callDismiss only when that animation ends. A flag keeps further dismiss calls during the
 * animation from starting it again.
 */
package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.basis.R;

/**
 * A dialog that shows the layout {@link #getLayoutResource()}, set up in {@link #init()}, and plays
 * {@link #getInAnimation()} as it shows and {@link #getOutAnimation()} before it goes; {@link #callDismiss()}
 * is where it really goes.
 */
public abstract class AnimationDialog extends Dialog {

    /**
     * True from the start of the out animation until callDismiss; show clears it as well.
     */
    private boolean dismissing;

    public AnimationDialog(@NonNull Context context) {
        this(context, R.style.drama_common_animation_dialog);
    }

    public AnimationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract int getLayoutResource();

    protected abstract void init();

    @Nullable
    protected AnimationSet getInAnimation() {
        return null;
    }

    @Nullable
    protected AnimationSet getOutAnimation() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        init();
    }

    @Override
    public void show() {
        super.show();
        dismissing = false;
        View content = contentView();
        AnimationSet in = getInAnimation();
        if (content != null && in != null) {
            content.startAnimation(in);
        }
    }

    @Override
    public void dismiss() {
        View content = contentView();
        AnimationSet out = getOutAnimation();
        // With no view, no out animation or a dialog that is not showing, there is nothing to
        // play, so the dialog goes at once.
        if (content == null || out == null || !isShowing()) {
            callDismiss();
            return;
        }
        // A second dismiss while the out animation runs is dropped, because the pending
        // onAnimationEnd will close the dialog.
        if (dismissing) {
            return;
        }
        dismissing = true;
        // An Animation holds a single listener, so this replaces any listener set earlier on the
        // subclass's AnimationSet.
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        content.startAnimation(out);
    }

    /** Dismisses at once, without the out animation. */
    public void dismissNoAnimation() {
        callDismiss();
    }

    /** Takes the dialog away; subclasses hook what must happen when it goes. */
    protected void callDismiss() {
        // Clearing the flag here lets the next show and dismiss animate again.
        dismissing = false;
        super.dismiss();
    }

    @Nullable
    private View contentView() {
        ViewGroup content = findViewById(android.R.id.content);
        // This is the root of the subclass's layout, or null before setContentView has run.
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }
}
