/*
 * Draws the wrapped drawable, if one is set, and then strokes a yellow 8-pixel rectangle over the
 * full canvas area, so the border always sits on top of the content.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BorderDrawable extends WrappingDrawable {

    public final Paint borderPaint = new Paint();

    @Override
    public void draw(@NotNull Canvas canvas) {
        // Copied to a local so the null check and the draw call see the same reference.
        Drawable drawable = this.drawable;
        if (drawable != null) {
            drawable.draw(canvas);
        }
        // The rectangle follows the canvas size, not this drawable's bounds, and a stroke is
        // centred on the edge, so about half of its width falls outside the canvas.
        Rect rect = new Rect(
                0,
                0,
                canvas.getWidth(),
                canvas.getHeight()
        );
        canvas.drawRect(rect, borderPaint);
    }

    public BorderDrawable(@Nullable Drawable drawable) {
        super(drawable);
        borderPaint.setColor(Color.YELLOW);
        borderPaint.setStrokeWidth(8f);
        borderPaint.setStyle(Paint.Style.STROKE);
    }
}
