/*
 * Draws a rectangle filled with a state-dependent colour, with four separately set corner radii
 * and optional Porter-Duff tinting. The colour list sets the paint colour. onBoundsChange and
 * configure rebuild the rounded Path from the bounds, and draw fills that path. Tint list and tint
 * mode combine into a PorterDuffColorFilter, which draw applies only while the paint has no filter
 * of its own. onStateChange refreshes both the colour and the tint filter when the drawable state
 * changes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class TintedRoundRectDrawable extends Drawable {

    private final Paint paint;
    private final RectF boundsF;
    private final Rect boundsRect;
    private float inset;
    private boolean compatPadding = false;
    private boolean preventCornerOverlap = true;
    private PorterDuffColorFilter tintFilter;
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private float topLeftRadius;
    private float bottomRightRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float[] cornerRadii;
    private ColorStateList colorList;
    private final Path path;

    public TintedRoundRectDrawable(ColorStateList colorList, float topLeftRadius, float bottomRightRadius, float topRightRadius, float bottomLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.paint = new Paint(5);
        this.applyColorList(colorList);
        // addRoundRect expects x and y radius pairs clockwise from the top left, so each value
        // appears twice in the order top-left, top-right, bottom-right, bottom-left; the
        // constructor takes bottom-right second, so the order differs.
        this.cornerRadii = new float[]{this.topLeftRadius, this.topLeftRadius,
                this.topRightRadius, this.topRightRadius, this.bottomRightRadius, this.bottomRightRadius,
                this.bottomLeftRadius, this.bottomLeftRadius};
        this.boundsF = new RectF();
        this.boundsRect = new Rect();
        this.path = new Path();
        // The bounds are still empty here; the visible shape appears once onBoundsChange or
        // configure calls updateBounds.
        path.addRoundRect(boundsF, cornerRadii, Path.Direction.CW);
    }

    /**
     * A null list becomes transparent, so colorList is never null afterwards and onStateChange
     * reads it without a check.
     */
    private void applyColorList(ColorStateList colors) {
        if (colors == null)
            colors = ColorStateList.valueOf(Color.TRANSPARENT);
        this.colorList = colors;
        this.paint.setColor(this.colorList.getColorForState
                (this.getState(), this.colorList.getDefaultColor()));
    }

    /*tint*/

    private PorterDuffColorFilter createTintFilter(ColorStateList tintList, PorterDuff.Mode tintMode) {

        if (tintList == null || tintMode == null) {
            return null;
        }
        // States the tint list does not cover fall back to transparent, whereas the fill colour
        // falls back to the list's default.
        final int color = tintList.getColorForState(getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    private void updateBounds(@Nullable Rect bounds) {
        // A null argument means rebuild from the current bounds, as configure does.
        if (bounds == null)
            bounds = this.getBounds();
        this.boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        this.boundsRect.set(bounds);
        // Reset before adding, otherwise the new rounded rectangle would be added to the old one
        // in the same path.
        this.path.reset();
        this.path.addRoundRect(boundsF, cornerRadii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        boolean needsMutation = false;
        final Paint paint = this.paint;
        // The tint filter is applied only when no filter was set through setColorFilter, and is
        // cleared right after drawing. Example: with a tint and no colour filter, the path is
        // drawn tinted and getColorFilter() is null again afterwards.
        if (tintFilter != null && paint.getColorFilter() == null) {
            paint.setColorFilter(tintFilter);
            needsMutation = true;
        }
        canvas.drawPath(path, paint);
        if (needsMutation) {
            paint.setColorFilter(null);
        }

    }

    public void setColorList(@Nullable ColorStateList colorList) {
        this.applyColorList(colorList);
        this.invalidateSelf();
    }

    public ColorStateList getColorList() {
        return this.colorList;
    }

    @Override
    public boolean isStateful() {
        // Reports stateful when either colour list varies by state, so state changes reach
        // onStateChange.
        return (this.tintList != null && this.tintList.isStateful()) ||
                (this.colorList != null && this.colorList.isStateful()) ||
                super.isStateful();
    }

    public void configure(float inset, boolean compatPadding, boolean preventCornerOverlap) {
        // Equal values return early, so repeated calls cause no path rebuild or redraw.
        if (inset == this.inset && this.compatPadding == compatPadding && this.preventCornerOverlap == preventCornerOverlap) {
            return;
        }
        this.inset = inset;
        this.compatPadding = compatPadding;
        this.preventCornerOverlap = preventCornerOverlap;
        updateBounds(null);
        this.invalidateSelf();
    }

    public float getInset() {
        return this.inset;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        final int currentColor = colorList.getColorForState(stateSet, colorList.getDefaultColor());
        // The result tells the caller whether to redraw: true when the colour changed, or when a
        // tint filter is rebuilt below.
        boolean invalidate = currentColor != paint.getColor();
        if (invalidate) {
            paint.setColor(currentColor);
        }
        // With both tint list and mode set, the filter is rebuilt on every state change and
        // invalidate becomes true even if the fill colour stayed the same.
        if (tintList != null && tintMode != null) {
            tintFilter = createTintFilter(tintList, tintMode);
            invalidate = true;
        }
        return invalidate;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter go straight to the paint; a filter set through setColorFilter
        // makes draw skip the tint filter.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always TRANSLUCENT, since the rounded corners leave pixels uncovered and the colour may
        // carry alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tintList = tint;
        // Both tint setters rebuild the filter from the current list and mode; it becomes null
        // when either is null, which turns tinting off in draw.
        this.tintFilter = createTintFilter(tintList, tintMode);
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        this.tintFilter = createTintFilter(tintList, tintMode);
        invalidateSelf();
    }

}
