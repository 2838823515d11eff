package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * A dialog that shows the layout {@link #getLayoutId()}, set up in {@link #initViews()}: once it is shown and laid
 * out {@link #prepareAnimation()} may start its animation, and {@link #onDismissed()} runs as it goes, while its
 * views still stand in the window.
 */
public abstract class AnimationDialog2 extends Dialog {

    public AnimationDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract int getLayoutId();

    /** Styles the window (bar colours and the like). */
    protected void initWindowStyle() {
    }

    protected void initViews() {
    }

    protected void prepareAnimation() {
    }

    protected void onDismissed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The window is styled only after the layout is set.
        initWindowStyle();
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // Posted so the animation starts after the first layout pass, when the views have sizes.
        // It is skipped if the dialog was dismissed in the meantime.
        getWindow().getDecorView().post(() -> {
            if (isShowing()) {
                prepareAnimation();
            }
        });
    }

    @Override
    public void dismiss() {
        // onDismissed runs only while the dialog is showing, and before the window is removed.
        if (isShowing()) {
            onDismissed();
        }
        super.dismiss();
    }
}
