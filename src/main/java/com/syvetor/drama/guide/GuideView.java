/*
 * Draws a dark overlay over the screen with a rounded hole that animates from full screen down to
 * one target view, and routes taps by whether they land inside that view. setDramaHolder must run
 * first: it reads the target's on-screen bounds, which the animator, the mask drawing and the
 * touch test all share. show then posts the start of a 350 ms animator whose progress moves the
 * hole's edges from the screen edges to those bounds, redrawing each frame. Taps inside the bounds
 * report false on press and are not consumed here; taps outside are consumed and report true on
 * release.
 */
package com.syvetor.drama.guide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;

import unnamed.RoundedViewTarget;

public class GuideView extends FrameLayout {
    private ValueAnimator revealAnimator;

    /**
     * Set on each press so the following release knows whether to report a tap outside the target.
     */
    private boolean touchOutsideTarget = false;
    private RoundedViewTarget dramaHolder;

    /**
     * Screen coordinates of the target's top-left corner, or null when the target had no size;
     * null turns the mask off entirely.
     */
    private int[] targetLocation;
    private final int screenHeight = ScreenUtils.getAppScreenHeight();
    private final int screenWidth = ScreenUtils.getAppScreenWidth();
    private final Paint maskPaint = new Paint();

    /**
     * Target bounds in screen coordinates; they stay at zero when no location was found, so 0 < x
     * && x < 0 fails and every press counts as outside.
     */
    private float targetLeft;
    private float targetTop;
    private float targetRight;
    private float targetBottom;

    /**
     * Current hole edges; they start at the full screen so the hole covers everything until the
     * animator runs.
     */
    private float animLeft;
    private float animTop;
    private float animRight;
    private float animBottom;

    public GuideView(@NonNull Context context) {
        this(context, null);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setColor(0xd9000000);

        animLeft = 0;
        animTop = 0;
        animRight = screenWidth;
        animBottom = screenHeight;
    }

    private int[] getViewLocation(View view) {
        int[] location = new int[2];
        // 视图尚未完成测量时没有有效位置
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.getLocationOnScreen(location);
            return location;
        }
        // A null result here leaves the target bounds unset and disables the mask.
        return null;
    }

    private void updateHighlightRect(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();

        // 高亮区域从全屏收缩到目标视图的位置
        animLeft = progress * targetLeft;
        animTop = progress * targetTop;
        // Right and bottom move in from the screen edge instead: with targetRight 300, screenWidth
        // 1080 and progress 0.5, animRight is 300 + 0.5 × 780 = 690, while animLeft for targetLeft
        // 100 is 50.
        animRight = targetRight + (1 - progress) * (screenWidth - targetRight);
        animBottom = targetBottom + (1 - progress) * (screenHeight - targetBottom);

        // Triggers dispatchDraw, which redraws the mask with the new hole.
        invalidate();
    }

    private void startRevealAnimation() {
        // The animator is built once and restarted on later calls, so a repeated show replays the
        // shrink from full screen.
        if (revealAnimator == null) {
            revealAnimator = ValueAnimator.ofFloat(0, 1);
            revealAnimator.setDuration(350);
            revealAnimator.addUpdateListener(animation -> {
                updateHighlightRect(animation);
            });
        }
        revealAnimator.start();
    }

    private void drawMask(Canvas canvas) {
        // No mask is drawn at all when the target had no location.
        if (targetLocation == null) return;

        final RectF oval;
        // Falls back to the screen size when the canvas reports no dimensions.
        if (canvas.getWidth() == 0 || canvas.getHeight() == 0) {
            oval = new RectF(0, 0, screenWidth, screenHeight);
        } else {
            oval = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        }

        // 把画布缓存出来
        maskPaint.setColor(0xd9000000);
        // The paint's alpha also applies when restore composites this layer back onto the canvas.
        canvas.saveLayer(oval, maskPaint);
        // 绘制遮罩层
        canvas.drawRect(oval, maskPaint);

        maskPaint.setColor(Color.TRANSPARENT);
        // Xfermode的使用，这里是重点
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (targetLocation != null) {
            // The holder's corner radius is used for both the x and y radius.
            int roundedCorners = dramaHolder.roundedCorners;

            // 挖一个展示的洞出来
            RectF holeCircle = new RectF(animLeft,
                    animTop,
                    animRight,
                    animBottom);

            // rx和ry越大就越圆
            canvas.drawRoundRect(holeCircle, roundedCorners, roundedCorners, maskPaint);
        }
        // 用完删除
        maskPaint.setXfermode(null);
        // Composites the darkened layer with its hole over the children drawn just before.
        canvas.restore();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the mask ends up on top of them.
        super.dispatchDraw(canvas);
        drawMask(canvas);
    }

    public void setDramaHolder(RoundedViewTarget clickedDramaHolder) {
        this.dramaHolder = clickedDramaHolder;

        // Bounds are captured once here; if the target later moves or resizes, the hole and the
        // touch test keep the old values.
        targetLocation = getViewLocation(dramaHolder.targetView);
        if (targetLocation != null) {
            // 目标视图在屏幕上的位置
            targetLeft = targetLocation[0];
            targetTop = targetLocation[1];

            final View targetView = dramaHolder.targetView;
            targetRight = targetLocation[0] + targetView.getWidth();
            targetBottom = targetLocation[1] + targetView.getHeight();
        }
    }

    public void show() {
        if (dramaHolder == null) {
            return;
        }

        // 投递到目标视图的消息队列中再开始动画
        final View targetView = dramaHolder.targetView;
        // Posting to the target's queue runs the animator later on the main thread rather than
        // inside this call.
        targetView.post(this::startRevealAnimation);
    }

    private OnGuideClickListener clickListener;

    public void setOnGuideClickListener(OnGuideClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnGuideClickListener {
        void onGuideClick(boolean finishDramaPlay);
    }

    /**
     * 点击目标区域时不消费事件，点击目标区域以外时消费事件，并在抬起时通知监听器。
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getRawX();
                final float y = ev.getRawY();
                // Raw coordinates match the screen coordinates of the target bounds; the strict
                // comparisons count a press exactly on an edge as outside.
                if (targetLeft < x && x < targetRight
                        && targetTop < y && y < targetBottom) {
                    touchOutsideTarget = false;
                    if (clickListener != null) {
                        // Reports false on press and falls through to the default handling instead
                        // of consuming the event.
                        clickListener.onGuideClick(false);
                    }
                } else {
                    // 点了其他地方阻断事件的传递
                    touchOutsideTarget = true;
                    return true;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                // Only a release that follows an outside press reports true.
                if (touchOutsideTarget) {
                    if (clickListener != null) {
                        clickListener.onGuideClick(true);
                    }
                }
                break;
        }
        // Inside presses and every other action go to FrameLayout's own handling.
        return super.onTouchEvent(ev);
    }
}
