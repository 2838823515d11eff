/*
 * An abstract Drawable that forwards drawing, bounds, alpha and color filter to an optional inner
 * drawable. Each forward is skipped while that drawable is null.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A drawable drawn over another one (BorderDrawable): it draws, sizes and tints the wrapped drawable. */
public abstract class WrappingDrawable extends Drawable {

    @Nullable
    protected Drawable drawable;

    public WrappingDrawable(@Nullable Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null) {
            // The inner drawable gets its size only through this hook, so it matches the wrapper
            // whenever the wrapper's bounds change.
            drawable.setBounds(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // With no inner drawable the wrapper reports TRANSPARENT, which agrees with draw painting
        // nothing in that case.
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
