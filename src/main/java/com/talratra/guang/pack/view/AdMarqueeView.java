/*
 * Draws a rectangular stroke just inside the view's bounds in onDraw. Each setter stores its value
 * and invalidates, so the next draw uses the change.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame drawn around a banner ad: a border in one colour (style 2) or in a gradient of several
 * colours (style 3); other styles draw no border.
 */
public class AdMarqueeView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int style;
    private int[] colors;
    private int[] secondColors;

    public AdMarqueeView(Context context) {
        this(context, null);
    }

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this the border would never be drawn.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp in pixels, e.g. 8 px at density 2.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdMarqueeViewStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setMultiColors(int[] colors, int[] secondColors) {
        this.colors = colors;
        this.secondColors = secondColors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Styles 2 and 3 take the same path below: the number of colours, not the style, decides
        // between a solid and a gradient border.
        if ((style != 2 && style != 3) || colors == null || colors.length == 0 || getWidth() == 0) {
            return;
        }
        if (colors.length == 1) {
            paint.setShader(null);
            paint.setColor(colors[0]);
        } else {
            // With two or more colours the gradient runs diagonally from top-left to bottom-right,
            // with the colours spread evenly because the positions are null.
            paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), colors, null, Shader.TileMode.CLAMP));
        }
        // A stroke is centred on the rectangle's edge, so insetting by half its width keeps the
        // whole border inside the view; at 8 px the rect starts at 4 px.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
