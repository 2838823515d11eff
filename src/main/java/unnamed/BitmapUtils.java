/*
 * Static helpers that turn drawables, resources and views into bitmaps and build simple colored or
 * gradient drawables. View capture goes through captureViewBitmap, which reuses one shared canvas
 * under a lock; captureViewCropped builds on it. Allocation goes through createBitmapSafely, which
 * retries after a garbage collection and yields null when memory stays short. Resource loading
 * goes through getDrawableSafely, which reports failures and returns null, so callers such as
 * resourceToBitmap must handle null.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

public class BitmapUtils {

    /**
     * Used both as the report tag and as the resource name when the name lookup fails.
     */
    private static final String EMPTY = "";

    public static ColorFilter applyColorFilter(Drawable drawable, @ColorInt int colorFilter) {
        // Multiplying by opaque black zeroes each pixel's RGB, and adding the color then sets it,
        // so a pixel (200,100,50) tinted with 0xFF3366 becomes (255,51,102) while its alpha is
        // kept.
        ColorFilter cf = new LightingColorFilter(Color.argb(255, 0, 0, 0), colorFilter);
        if (drawable != null)
            drawable.setColorFilter(cf);
        return cf;
    }

    public static Bitmap resourceToBitmap(Context context, @DrawableRes int resource) {

        Drawable drawable = getDrawableSafely(context, resource);
        if (drawable != null) {
            // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below
            // 1, so those fall back to a 1×1 bitmap.
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bmp;
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static GradientDrawable createGradientDrawable(@ColorInt int startColor, @ColorInt int endColor
            , int radius, @FloatRange(from = 0, to = 1) float x, @FloatRange(from = 0, to = 1) float y) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{startColor, endColor});
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradientDrawable.setGradientRadius(radius);    //radius is the radius of gradient
        gradientDrawable.setGradientCenter(x, y);    //gradient center ，fraction format

        return gradientDrawable;
    }

    /**
     * One canvas reused by every capture; the synchronized block keeps concurrent captures from
     * drawing into each other's bitmap, and setBitmap(null) detaches the bitmap afterwards.
     */
    private static final Canvas sharedCanvas = new Canvas();

    public static Bitmap captureViewBitmap(View view, float scale) {
        // An ImageView showing a BitmapDrawable yields that drawable's own bitmap at its own size,
        // ignoring scale.
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }

        view.clearFocus();

        // With scale 0.5 a 200×100 view gives a 100×50 bitmap, and the canvas is scaled by the
        // same factor so the whole view fits.
        Bitmap viewBitmap = BitmapUtils.createBitmapSafely((int) (view.getWidth() * scale), (int) (view.getHeight() * scale), Bitmap.Config.ARGB_8888, 1);

        if (null != viewBitmap) {
            final Canvas cacheCanvas = sharedCanvas;
            synchronized (cacheCanvas) {
                cacheCanvas.setBitmap(viewBitmap);
                cacheCanvas.save();
                // Fills white first so transparent parts of the view come out white.
                cacheCanvas.drawColor(Color.WHITE);
                cacheCanvas.scale(scale, scale);
                view.draw(cacheCanvas);
                // Undoes the scale so the next capture on the shared canvas starts unscaled.
                cacheCanvas.restore();
                cacheCanvas.setBitmap(null);
            }
        }
        return viewBitmap;
    }

    public static BitmapDrawable createRoundedDrawable(Resources res, int width, int height, int radius, @ColorInt int colorInt) {
        Bitmap bg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bg);
        if (colorInt == 0)
            colorInt = Color.TRANSPARENT;
        // A positive radius paints an antialiased rounded rectangle, leaving the corners
        // transparent; otherwise the whole bitmap is filled.
        if (radius > 0) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorInt);
            RectF rectF = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } else {
            canvas.drawColor(colorInt);
        }
        return new BitmapDrawable(res, bg);
    }

    /**
     * Only OutOfMemoryError is caught; retryCount 1 allows two attempts with a garbage collection
     * between them, and null follows the last failure.
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }

    @Nullable
    public static Drawable getDrawableSafely(Context context, @DrawableRes int resId) {
        try {
            return AppCompatResources.getDrawable(context, resId);
        } catch (Exception e) {
            // Stays empty when the id has no resource name, so the report is still sent.
            String resName = EMPTY;
            try {
                resName = context.getResources().getResourceName(resId);
            } catch (Resources.NotFoundException ignored) {
            }
            ErrorReporter.report(EMPTY, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + resId + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + resName
                    + e.getMessage());
        }
        return null;
    }

    public static Bitmap captureViewCropped(View view, int cropLeft, int cropTop, int cropRight, int cropBottom) {
        Bitmap bitmap = captureView(view);
        Bitmap croppedBitmap;
        if (bitmap == null) {
            return null;
        }
        // A 300×200 view cropped 10 left, 20 top, 30 right and 40 bottom gives a 260×140 bitmap
        // copied from source rectangle (10,20,270,160).
        croppedBitmap = BitmapUtils.createBitmapSafely(view.getWidth() - cropRight - cropLeft,
                view.getHeight()
                        - cropBottom - cropTop, Bitmap.Config.ARGB_8888, 1);
        if (croppedBitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(croppedBitmap);
        Rect srcRect = new Rect(cropLeft, cropTop, view.getWidth() - cropRight, view.getHeight() - cropBottom);
        Rect destRect = new Rect(0, 0, view.getWidth() - cropRight - cropLeft, view.getHeight()
                - cropBottom - cropTop);
        // Filled white before copying, so transparent pixels of the capture become white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, srcRect, destRect, null);
        // An image view's own bitmap is captured as it is, and it stays in use.
        Drawable shown = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (!(shown instanceof BitmapDrawable) || ((BitmapDrawable) shown).getBitmap() != bitmap) {
            bitmap.recycle();
        }
        return croppedBitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Only a positive intrinsic size can be rendered; any other drawable returns null, as does
        // a failed allocation.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w > 0 && h > 0) {
            try {
                // Opaque drawables use RGB_565 at 2 bytes per pixel, and all others use ARGB_8888
                // at 4 bytes so alpha is kept.
                Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ?
                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static LayerDrawable createTwoColorLayerDrawable(@ColorInt int topColorInt, @ColorInt int bottomColorInt
            , int step, boolean offsetTop) {

        ShapeDrawable shapeDrawableTop = new ShapeDrawable();
        shapeDrawableTop.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawableTop.getPaint().setColor(topColorInt);

        ShapeDrawable shapeDrawableBottom = new ShapeDrawable();
        shapeDrawableBottom.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawableBottom.getPaint().setColor(bottomColorInt);

        Drawable layers[] = {shapeDrawableTop, shapeDrawableBottom};
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // Layer 1 draws over layer 0 and is inset by step at one edge, leaving a band of the top
        // color there: with height 100, step 10 and offsetTop, rows 0 to 9 show the top color.
        layerDrawable.setLayerInset(1, 0, offsetTop ? step : 0, 0, offsetTop ? 0 : step);
        return layerDrawable;
    }

    public static Bitmap captureView(View view) {
        return captureViewBitmap(view, 1.0f);
    }

}
