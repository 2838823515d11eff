/*
 * Image loader displayer that shows a bitmap with rounded corners and an optional inset. display
 * wraps the bitmap in RoundedDrawable, which paints through a BitmapShader. Each bounds change
 * recomputes the target rectangle and a shader matrix that maps the inset bitmap onto it, and draw
 * fills a rounded rectangle with that paint.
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

public class RoundedBitmapDisplayer implements BitmapDisplayer {
    public final int cornerRadius;
    public final int margin;

    public RoundedBitmapDisplayer(int cornerRadius) {
        this(cornerRadius, 0);
    }

    public RoundedBitmapDisplayer(int cornerRadius, int margin) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware targets are accepted; anything else throws IllegalArgumentException.
        if(!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        } else {
            imageAware.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(bitmap, this.cornerRadius, this.margin));
        }
    }

    public static class RoundedDrawable extends Drawable {
        public final float radius;
        public final int inset;
        public final BitmapShader shader;
        public final RectF bitmapRect;
        public final RectF drawRect = new RectF();

        public final Paint paint;

        public RoundedDrawable(Bitmap bitmap, int radius, int inset) {
            this.radius = radius;
            this.inset = inset;
            this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The source area is the bitmap shrunk by inset on every side; for example, 200x100
            // with inset 10 gives (10,10)-(190,90).
            this.bitmapRect = new RectF(inset, inset, bitmap.getWidth() - inset, bitmap.getHeight() - inset);
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setShader(this.shader);
            this.paint.setFilterBitmap(true);
            this.paint.setDither(true);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(this.drawRect, this.radius, this.radius, this.paint);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // The target is measured from (0,0), not from bounds.left/top, and is shrunk by inset.
            // FILL scales each axis separately, so the aspect ratio is not kept: the 200x100
            // example drawn into 100x100 bounds maps 180x80 onto 80x80. Until bounds are set,
            // drawRect is empty and nothing is drawn.
            this.drawRect.set(this.inset, this.inset, bounds.width() - this.inset, bounds.height() - this.inset);
            Matrix shaderMatrix = new Matrix();
            shaderMatrix.setRectToRect(this.bitmapRect, this.drawRect, Matrix.ScaleToFit.FILL);
            this.shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void setAlpha(int alpha) {
            this.paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            this.paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Translucent because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
