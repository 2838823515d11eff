/*
 * Displays a loaded bitmap as a circle for an image loader, optionally ringed by a border. display
 * wraps the bitmap in a CircleDrawable and gives it to the ImageAware. The drawable paints through
 * a BitmapShader; onBoundsChange rescales that shader and recomputes both radii from the view's
 * bounds before draw uses them. A null border color means only the bitmap circle is drawn.
 */
package unnamed;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class CircleBitmapDisplayer implements BitmapDisplayer {
    public final Integer borderColor;
    public final float borderWidth;

    /**
     * With a null color, borderPaint stays null and no border is drawn.
     */
    public CircleBitmapDisplayer() {
        this(null);
    }

    /**
     * A width of 0 with a color gives Android's hairline stroke, one pixel wide whatever the
     * scale.
     */
    public CircleBitmapDisplayer(Integer borderColor) {
        this(borderColor, 0);
    }

    public CircleBitmapDisplayer(Integer borderColor, float borderWidth) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Any target that is not an ImageViewAware fails here, before a drawable is built.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new CircleDrawable(bitmap, borderColor, borderWidth));
    }

    public static class CircleDrawable extends Drawable {
        public final RectF bitmapRect;
        public final RectF viewRect = new RectF();
        public final BitmapShader shader;
        public final Paint bitmapPaint;

        public final Paint borderPaint;
        public final float borderWidth;

        public float radius;
        public float borderRadius;

        public CircleDrawable(Bitmap bitmap, Integer borderColor, float borderWidth) {
            // Integer division: a 101x81 bitmap gives 81 / 2 = 40, not 40.5. This radius holds
            // only until onBoundsChange replaces it.
            this.radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
            // CLAMP repeats the edge pixels beyond the bitmap's bounds instead of tiling it.
            this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            this.bitmapPaint = new Paint();
            {
                this.bitmapPaint.setAntiAlias(true);
                this.bitmapPaint.setShader(this.shader);
                this.bitmapPaint.setFilterBitmap(true);
                this.bitmapPaint.setDither(true);
            }

            if (borderColor == null) {
                this.borderPaint = null;
            } else {
                this.borderPaint = new Paint();
                final Paint tempPaint = this.borderPaint;
                {
                    tempPaint.setStyle(Paint.Style.STROKE);
                    tempPaint.setColor(borderColor);
                    tempPaint.setStrokeWidth(borderWidth);
                    tempPaint.setAntiAlias(true);
                }
            }
            this.borderWidth = borderWidth;
            // A stroke is centred on its path, so moving the circle in by half the width keeps the
            // border inside the drawable: radius 40 and width 4 give 38, and the stroke covers 36
            // to 40.
            this.borderRadius = this.radius - this.borderWidth / 2.0f;
        }

        @Override
        public void draw(Canvas canvas) {
            // The centre at (radius, radius) sets the circle against the top-left corner; on
            // non-square bounds the extra width or height is left blank.
            canvas.drawCircle(radius, radius, radius, bitmapPaint);
            if (borderPaint != null) {
                canvas.drawCircle(radius, radius, borderRadius, borderPaint);
            }
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            viewRect.set(0, 0, bounds.width(), bounds.height());
            // Bounds of 120x90 give radius 45 and, with a border width of 4, a border radius of
            // 43.
            this.radius = Math.min(bounds.width(), bounds.height()) / 2;
            this.borderRadius = this.radius - this.borderWidth / 2.0f;
            // resize matrix
            final Matrix shaderMatrix = new Matrix();
            // FILL scales each axis on its own, so a bitmap with a different aspect ratio is
            // stretched, not cropped: 200x100 into a 100x100 view scales x by 0.5 and y by 1.
            shaderMatrix.setRectToRect(this.bitmapRect, this.viewRect, Matrix.ScaleToFit.FILL);
            this.shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void setAlpha(int alpha) {
            // Only the bitmap paint changes; the border keeps its own alpha, and the same holds
            // for the color filter below.
            bitmapPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            bitmapPaint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the corners outside the circle are never painted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
