/*
 * Shows a short text message as a centered overlay on the top activity's content view, then fades
 * it out and removes it. `show` sets the HTML text and calls `showOnTopActivity`, which posts
 * `attachTo` onto the content view. `attachTo` tags the view with its class name, swaps out
 * another view carrying that tag, adds itself and calls `scheduleDismiss`. That call waits
 * `delayShow` milliseconds on the main thread, then runs an alpha animation lasting `delay`
 * milliseconds, and `dismiss` hides and detaches the view at the end.
 */
package com.syvetor.drama.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.drama.R;

import unnamed.ThreadUtils2;

public class DramaToastDialogView extends FrameLayout {
    /**
     * Looked up once after inflation; it stays null if the layout has no view with this id, and
     * `show` checks for that.
     */
    private TextView toastText;

    public DramaToastDialogView(@NonNull Context context) {
        this(context, null);
    }

    public DramaToastDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DramaToastDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this frame before `initViews` runs, or the lookup finds
        // nothing.
        inflate(context, R.layout.drama_toast_dialog_view, this);
        initViews();
    }

    /**
     * The target is cast to ViewGroup without a check, so callers must pass a ViewGroup. If this
     * same instance is already attached under the tag, it only queues another dismissal and is not
     * re-added. Earlier queued dismissals are not cancelled and still fire.
     */
    private void attachTo(View attachTarget, String tag, long delayShow, long delay) {
        ViewGroup parent = (ViewGroup) attachTarget;

        DramaToastDialogView dramaToastDialogView = attachTarget.findViewWithTag(tag);
        if (dramaToastDialogView != null){
            if (dramaToastDialogView == this){
                scheduleDismiss(delayShow,delay);
                return;
            }
            // Another view with the same tag is replaced, so a second instance does not stack on
            // top of the first.
            parent.removeView(dramaToastDialogView);
        }
        setTag(tag);
        // `addView` throws if the view still has a parent, so it is detached from any earlier
        // container first.
        removeFromParent();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        parent.addView(this, layoutParams);
        // Raises it above the content's other children so the message draws on top.
        bringToFront();

        scheduleDismiss(delayShow,delay);
    }

    /**
     * `delay` is the fade length. For example, 300 gives alpha 0.5 at 150 ms and 0 at 300 ms, then
     * `dismiss`. A zero or negative value dismisses at once with no fade.
     */
    private void fadeOutThenDismiss(long delay) {
        if (delay > 0) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
            valueAnimator.setDuration(delay);
            valueAnimator.addUpdateListener(DramaToastDialogView.this::onFadeUpdate);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    dismiss();
                }
            });
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.start();
        }else {
            dismiss();
        }


    }

    private void scheduleDismiss(long delayShow, long delay) {
        // fall back to a default display time
        if (delayShow <= 0){
            delayShow = 2000L;
        }
        // Runs on the main thread after the display time. With delayShow 0 and delay 300, the view
        // stays for 2000 ms, then fades for 300 ms.
        ThreadUtils2.postToMainThreadDelayed(() -> onScheduledDismiss(delay),delayShow);
    }

    private void initViews() {
        toastText = findViewById(R.id.toast_text);
    }

    private void onScheduledDismiss(long delay) {
        fadeOutThenDismiss(delay);
    }

    private void onFadeUpdate(ValueAnimator valueAnimator1) {
        // The value is a Float because the animator was built with ofFloat from 1 to 0.
        this.setAlpha((Float) valueAnimator1.getAnimatedValue());
    }

    public void removeFromParent() {
        ViewParent parent = getParent();
        // Does nothing when detached or when the parent is not a ViewGroup.
        if (parent == null || !(parent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) parent).removeView(this);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void show(String text,long delayShow,long delay) {
        // Empty text leaves the previous text in place. Non-empty text is parsed as HTML, so
        // markup such as bold tags is rendered.
        if (!TextUtils.isEmpty(text) && toastText != null){
            toastText.setText(Html.fromHtml(text));
        }
        showOnTopActivity(delayShow,delay);
    }

    public void dismiss() {
        // The view is hidden before it is detached.
        setVisibility(GONE);
        removeFromParent();
    }

    public void showOnTopActivity(long delayShow,long delayHide) {
        // With no top activity, nothing is shown and no dismissal is scheduled.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        View content = topActivity.findViewById(android.R.id.content);
        // The tag is the runtime class name, so instances of the same class replace each other in
        // `attachTo`.
        String tag = this.getClass().getName();
        if (content instanceof ViewGroup) {
            // Posting defers the attach to the content view's UI queue, so the add happens on the
            // main thread.
            content.post(() -> {
                attachTo(content, tag, delayShow,delayHide);
            });
        }
    }
}
