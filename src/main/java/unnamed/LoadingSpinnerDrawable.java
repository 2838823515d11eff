/*
 * Draws twelve capsule-shaped spokes around the center at 30° spacing with rising alpha, and turns
 * them in 30° jumps. A looping ValueAnimator drives the rotation, and the spoke path is rebuilt
 * only when the bounds size changes.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class LoadingSpinnerDrawable extends BaseSpinnerDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public ValueAnimator animator;
    public Path ringPath;
    public int lastWidth = 0;
    public int lastHeight = 0;
    public int rotationAngle = 0;

    public LoadingSpinnerDrawable() {
        // Runs from 30 to 3600 over 10 s with linear timing, about 357 units per second; used as
        // degrees, that is roughly one full turn per second.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(30, 3600);
        this.animator = valueAnimator;
        valueAnimator.setDuration(10000L);
        this.animator.setInterpolator(new LinearInterpolator());
        // -1 is ValueAnimator.INFINITE.
        this.animator.setRepeatCount(-1);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.ringPath = new Path();
    }

    @Override // android.graphics.drawable.Animatable
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Integer division snaps to multiples of 30, so 95 becomes 90. Each step therefore moves
        // the pattern exactly one spoke.
        this.rotationAngle = (((Integer) valueAnimator.getAnimatedValue()).intValue() / 30) * 30;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Animatable
    public void start() {
        // The early return keeps this drawable from being added as a listener twice.
        if (this.animator.isRunning()) {
            return;
        }
        this.animator.addUpdateListener(this);
        this.animator.start();
    }

    @Override // android.graphics.drawable.Animatable
    public void stop() {
        if (this.animator.isRunning()) {
            // Removing listeners here is why start must add it again after a stop; the angle stays
            // at its last value.
            this.animator.removeAllListeners();
            this.animator.removeAllUpdateListeners();
            this.animator.cancel();
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // For example, width 100 gives 5; the max() keeps the radius at least 1 for narrow bounds.
        int dotRadius = Math.max(1, width / 20);
        // lastWidth and lastHeight start at 0, so 0×0 bounds never build a path and draw nothing.
        if (this.lastWidth != width || this.lastHeight != height) {
            this.ringPath.reset();
            Path path = this.ringPath;
            // With width 100 and radius 5, the circles sit at x 95 and 75 and the rectangle spans
            // 75 to 95, giving a capsule from x 70 to 100 on the center line.
            float endX = width - dotRadius;
            int centerY = height / 2;
            float centerYF = centerY;
            float radius = dotRadius;
            path.addCircle(endX, centerYF, radius, Path.Direction.CW);
            Path barPath = this.ringPath;
            float startX = width - (dotRadius * 5);
            barPath.addRect(startX, centerY - dotRadius, endX, centerY + dotRadius, Path.Direction.CW);
            this.ringPath.addCircle(startX, centerYF, radius, Path.Direction.CW);
            this.lastWidth = width;
            this.lastHeight = height;
        }
        // save and restore keep the accumulated rotations from affecting later drawing on this
        // canvas.
        canvas.save();
        float pivotX = width / 2;
        float pivotY = height / 2;
        canvas.rotate(this.rotationAngle, pivotX, pivotY);
        for (int i = 0; i < 12; i++) {
            // Alpha rises by 17 per spoke from 85. Because rotations accumulate, spoke i lands at
            // the base angle plus 30·(i+1).
            this.paint.setAlpha((i + 5) * 17);
            canvas.rotate(30.0f, pivotX, pivotY);
            canvas.drawPath(this.ringPath, this.paint);
        }
        canvas.restore();
    }
}
