/*
 * A text span that draws a bitmap inline, scaled to a chosen height, with the width following the
 * bitmap's aspect ratio. The Builder creates the span, sets its bitmap and size, and can add a top
 * offset and a trailing margin. The static setters exist so that the Builder can write the private
 * fields; each returns the value it stored. getSize reserves width plus margin in the line, and
 * draw paints the whole bitmap into a rectangle of width by height at the span's position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class SpanImage extends ReplacementSpan {

    private Bitmap bitmap;
    private RectF destRect = new RectF();
    private Rect srcRect = new Rect();
    private int width;
    private int height;
    /**
     * Vertical offset from the line's top where the image starts.
     */
    private int top;
    /**
     * Extra horizontal space reserved after the image; it counts in getSize but is never drawn.
     */
    private int margin;

    private SpanImage() {
    }

    public static int setMargin(SpanImage image, int margin) {
        image.margin = margin;
        return margin;
    }

    public static int setHeight(SpanImage image, int height) {
        image.height = height;
        return height;
    }

    public static int setTop(SpanImage image, int top) {
        image.top = top;
        return top;
    }

    public static int setWidth(SpanImage image, int width) {
        image.width = width;
        return width;
    }

    public static Bitmap setBitmap(SpanImage image, Bitmap bitmap) {
        image.bitmap = bitmap;
        return bitmap;
    }

    /**
     * The font metrics are left untouched, so an image taller than the text does not enlarge the
     * line.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        return width + margin;
    }

    /**
     * Switches on filtering and dithering on the paint passed in, and that paint keeps those
     * settings after drawing.
     */
    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        destRect.set(x, top + this.top, x + width, top + this.top + height);
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(bitmap, srcRect, destRect, paint);
    }

    public static class Builder {
        private SpanImage spanImage;

        private Builder(SpanImage image) {
            spanImage = image;
        }

        /**
         * The resource must decode to a bitmap with a non-zero height, or the width calculation
         * below fails.
         */
        public Builder(Context context, int drawableResId, @IntRange(from = 0) int targetHeight) {
            this(new SpanImage());
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
            SpanImage.setBitmap(spanImage, bitmap);
            SpanImage.setHeight(spanImage, targetHeight);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Integer scaling truncates: a 100×50 bitmap at height 20 gets width 40, and a 30×7
            // bitmap at height 10 gets 300 / 7 = 42.
            SpanImage.setWidth(spanImage, targetHeight * bitmapWidth / bitmapHeight);
        }

        public Builder(Bitmap image, @IntRange(from = 0) int targetHeight) {
            this(new SpanImage());
            SpanImage.setBitmap(spanImage, image);
            SpanImage.setHeight(spanImage, targetHeight);
            int bitmapWidth = image.getWidth();
            int bitmapHeight = image.getHeight();
            SpanImage.setWidth(spanImage, targetHeight * bitmapWidth / bitmapHeight);
        }

        public Builder setTop(@IntRange(from = 0) int topOffset) {
            SpanImage.setTop(spanImage, topOffset);
            return this;
        }

        public Builder setMargin(@IntRange(from = 0) int marginSize) {
            SpanImage.setMargin(spanImage, marginSize);
            return this;
        }

        /**
         * Returns the same span object on every call, so later Builder calls still change spans
         * that were already built.
         */
        public SpanImage build() {
            return spanImage;
        }
    }
}
