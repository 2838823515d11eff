/*
 * Keeps process-wide display metrics in static fields and offers dp/px conversion, design-size
 * scaling, text stroke styling and bitmap helpers. initDisplay, or ensureInit which runs it until
 * it succeeds once, must be given a Context before conversions and scale methods use device
 * values; until then density and scale factors are 1 and screen sizes are 0. initDisplay reads
 * DisplayMetrics, derives scale factors against a fixed 480x800 baseline, then initScreenMetrics
 * reads the display size by reflection and sets the orientation. The compose and combine helpers
 * crop a source to a square and cut it by a mask, returning null on failure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Android display utilities
 */
public class DisplayUtils {

    public static int dpToPxRound(float dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 10dp at
        // density 2.625 is 26.25, plus 0.5 is 26.75, cast to 26.
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(float px) {
        // Truncates toward zero: 27px at density 2.625 is 10.28, giving 10.
        return (int) (px / density);
    }

    public static int pxToDpRound(float px) {
        return (int) (px / density + 0.5f);
    }

    public static float dpToPx(float dp) {
        return dp * density;
    }

    public static int dpToPxInt(float dp) {
        return (int) (dp * density);
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Holds ORIENTATION_LANDSCAPE or ORIENTATION_PORTRAIT once initScreenMetrics runs; 0 before
     * that.
     */
    public static int orientation;

    private static int screenWidth;

    private static int screenHeight;

    /**
     * Reflected display width minus baseWidth, set by initScreenMetrics.
     */
    private static int widthDiff;

    private static int heightDiff;

    /**
     * -1 means the design value has not been set.
     */
    private static int designHeight = -1;

    private static int designWidth = -1;

    private static int designScale = -1;

    private static int designSmallestWidth = -1;

    /**
     * The first argument becomes designSmallestWidth and the second designScale; these are the
     * multipliers used by scaleByWidth and scaleByDesign and the pair compared by isSmallScreen.
     */
    public static void setDesignScale(int scaleWidth, int scaleHeight) {
        designSmallestWidth = scaleWidth;
        designScale = scaleHeight;
    }
    /**
     * Only stores the values; getDesignWidth and getDesignHeight read them back.
     */
    public static void setDesignSize(int designWidth, int designHeight) {
        DisplayUtils.designHeight = designHeight;
        DisplayUtils.designWidth = designWidth;
    }

    public static int getDesignScale() {
        return designScale;
    }

    public static int getDesignSmallestWidth() {
        return designSmallestWidth;
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    public static int getDesignWidth() {
        return designWidth;
    }

    /**
     * Multiplies by the height/width ratio and truncates: 100 with design 360x640 is 100 times
     * 1.777, giving 177.
     */
    public static int scaleProportional(float sizeForScale, float designWidth, float designHeight) {
        return (int) ((sizeForScale * (designHeight / designWidth)));
    }

    // Cubic ease-out interpolation between a and b
    public static float lerp(float a, float b, float f) {
        // f of 0 gives a and f of 1 gives b; at f 0.5, f1 cubed is 0.125, so the result is 87.5%
        // of the way from a to b. Values of f outside 0 to 1 extrapolate.
        float f1 = 1 - f;
        return a + (b - a) * (1 - f1 * f1 * f1);
    }

    public static void initDisplay(Context c) {
        // A null context or resources leaves initialized false, so a later ensureInit tries again.
        if (c == null || c.getResources() == null)
            return;

        initialized = true;
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        baseWidth = dm.widthPixels;
        baseHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;
        boolean landscape = (baseWidth > baseHeight);
        // The baseline is 480x800 in portrait and 800x480 in landscape; width is divided by
        // defHeight and height by defWidth, so portrait 1080x1920 gives widthScale 1080/480 = 2.25
        // and scaleHeight 1920/800 = 2.4.
        int defWidth = landscape ? 480 : 800;
        int defHeight = landscape ? 800 : 480;
        widthScale = (float) baseWidth / defHeight;
        scaleHeight = (float) baseHeight / defWidth;
        // If ViewConfiguration throws an Error it is swallowed and touchSlop keeps its default of
        // 15.
        try {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(c);
            if (viewConfiguration != null)
                touchSlop = viewConfiguration.getScaledTouchSlop();
        } catch (Error e) {
            //do nothing
        }
        // Must run after baseWidth and baseHeight are set, since the diffs and the failure
        // fallback read them.
        initScreenMetrics(c);
    }

    public static void ensureInit(Context context) {
        if (!initialized)
            initDisplay(context);
    }

    private static void initScreenMetrics(Context context) {
        if (context != null) {
            // Casts the system service for the decoded name to WindowManager and takes its default
            // display.
            WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Display display = windowManager.getDefaultDisplay();

            try {
                int width;
                int height;

                // The reflected class is cached in a static field, so Class.forName runs only on
                // the first call.
                if (displayClass == null) {
                    displayClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                Point pt = new Point();
                // Looks up a one-argument method taking a Point by its decoded name and invokes it
                // on the display, which fills pt in place with a width and height in pixels; any
                // reflection failure goes to the catch below.
                displayClass.getMethod(StringDecoder.decode(new byte[]{},
                        new byte[]{}), Point.class).invoke(display, pt);
                width = pt.x;
                height = pt.y;

                screenWidth = width;
                screenHeight = height;
                widthDiff = width - baseWidth;
                heightDiff = height - baseHeight;
            } catch (Exception e) {
                // On failure the screen size falls back to the DisplayMetrics size and heightDiff
                // is zeroed, while widthDiff keeps whatever value it already had.
                screenWidth = baseWidth;
                screenHeight = baseHeight;
                heightDiff = 0;
            }
        }
        // Runs even when context is null, using whatever screenWidth and baseWidth hold at that
        // point.
        orientation = computeOrientation();
    }

    private static Class displayClass;
    private static Method realSizeMethod;
    private static Method sizeMethod;

    public static void strokeTextThin(TextView targetView) {
        applyStroke(targetView, 1);

    }

    public static void strokeTextMedium(TextView targetView) {
        applyStroke(targetView, 2);
    }

    public static void strokeTextBold(TextView targetView) {
        applyStroke(targetView, 3);
    }

    public static void strokeTextHeavy(TextView targetView) {
        applyStroke(targetView, 4);
    }

    /**
     * Negative widths clamp to 0. FILL_AND_STROKE outlines each glyph as well as filling it,
     * thickening text by the stroke width in pixels; the change stays on the view's Paint.
     */
    public static void applyStroke(TextView targetView, int strokeWidth) {
        if (strokeWidth < 0)
            strokeWidth = 0;
        targetView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        targetView.getPaint().setStrokeWidth(strokeWidth);
    }

    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;

    /**
     * Any exception during conversion or composition yields null, and a null mask also yields null
     * through composeCircle.
     */
    public static BitmapDrawable combineBitmapDrawable(Context context, Bitmap sourceBitmap, Drawable maskDrawable) {
        try {
            Bitmap maskBitmap = null;
            if (maskDrawable != null) {
                if (maskDrawable instanceof BitmapDrawable)
                    maskBitmap = ((BitmapDrawable) maskDrawable).getBitmap();
                else
                    maskBitmap = drawableToBitmap(maskDrawable);
            }

            return composeCircle(context, sourceBitmap, maskBitmap);
        } catch (Exception e) {
            return null;
        }
    }

    public static BitmapDrawable combineDrawables(Context context, Drawable sourceDrawable, Drawable maskDrawable) {
        try {
            Bitmap sourceBitmap = null;
            // A BitmapDrawable's own bitmap is reused; other drawables are rendered to a new
            // bitmap at their intrinsic size.
            if (sourceDrawable != null) {
                if (sourceDrawable instanceof BitmapDrawable)
                    sourceBitmap = ((BitmapDrawable) sourceDrawable).getBitmap();
                else
                    sourceBitmap = drawableToBitmap(sourceDrawable);
            }
            Bitmap maskBitmap = null;
            if (maskDrawable != null) {
                if (maskDrawable instanceof BitmapDrawable)
                    maskBitmap = ((BitmapDrawable) maskDrawable).getBitmap();
                else
                    maskBitmap = drawableToBitmap(maskDrawable);
            }
            return composeCircle(
                    context,
                    sourceBitmap,
                    maskBitmap);
        } catch (Exception e) {
            return null;
        }
    }

    public static BitmapDrawable composeCircle(Context context, Bitmap sourceBitmap, Bitmap maskBitmap) {
        // The mask fixes the output size, so without it there is nothing to compose.
        if (maskBitmap == null)
            return null;
        try {
            int width = maskBitmap.getWidth();
            int height = maskBitmap.getHeight();
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            if (sourceBitmap != null) {
                int sourceWidth = sourceBitmap.getWidth();
                int sourceHeight = sourceBitmap.getHeight();
                // Rejecting zero sizes keeps the scale divisions below finite.
                if (sourceWidth == 0 || sourceHeight == 0)
                    return null;
                int offsetX = 0;
                int offsetY = 0;
                float widthScale = (float) width / (float) sourceWidth;
                float heightScale = (float) height / (float) sourceHeight;
                float scale = 0f;
                Matrix m = new Matrix();
                // The centered square of the shorter side is cut out and scaled by the mask's
                // matching dimension: mask 100x100 with source 300x200 gives offsetX 50, a 200x200
                // crop and scale 0.5, so a 100x100 image.
                if (sourceWidth > sourceHeight) {
                    offsetX = (sourceWidth - sourceHeight) / 2;
                    scale = heightScale;
                } else {
                    offsetY = (sourceHeight - sourceWidth) / 2;
                    scale = widthScale;
                }
                m.postScale(scale, scale);
                sourceBitmap = Bitmap.createBitmap(sourceBitmap, offsetX, offsetY, sourceWidth - 2 * offsetX, sourceHeight - 2 * offsetY, m, true);
                // Any remaining gap is split in half horizontally to center the image across the
                // mask width; offsetY is used as computed.
                offsetX = Math.max(0, width - sourceBitmap.getWidth());
                offsetY = Math.max(0, height - sourceBitmap.getHeight());
                offsetX = offsetX / 2;
                if (!sourceBitmap.isRecycled())
                    canvas.drawBitmap(sourceBitmap, offsetX, offsetY, null);
            }
            Paint paint = new Paint();
            // DST_IN keeps the already drawn source pixels with alpha multiplied by the mask's
            // alpha, so only areas where the mask is opaque remain; without a source the output
            // stays transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            if (!maskBitmap.isRecycled())
                canvas.drawBitmap(maskBitmap, 0, 0, paint);
            return new BitmapDrawable(context.getResources(), output);
        }catch (Exception e){
            return null;
        }

    }

    /**
     * Crops to a square of the shorter side and masks it with a circle of radius side/2 using
     * integer division, so 101 wide gives r 50. Wide images are centered horizontally: 300x200
     * gives src 50..250 by 0..200 and a 200x200 output. Tall images keep their top square.
     */
    public static Bitmap circleCrop(Bitmap source) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        Rect src;
        float r;
        float left = 0, right = sourceWidth;
        float bottom, top = 0;
        if (sourceWidth <= sourceHeight) {
            r = sourceWidth / 2;
            bottom = sourceWidth;

        } else {
            r = sourceHeight / 2;
            bottom = sourceHeight;
            int deltaWidth = (sourceWidth - sourceHeight) / 2;
            left = deltaWidth;
            right -= deltaWidth;
            sourceWidth = sourceHeight;
        }
        src = new Rect((int) left, (int) top, (int) right, (int) bottom);


        Bitmap output = Bitmap.createBitmap(sourceWidth,
                sourceWidth, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        // Only the alpha of this color matters, because SRC_IN takes the source pixels wherever
        // the circle was drawn.
        int color = 0xFF424242;
        Paint paint = new Paint();
        Rect dst = new Rect((int) 0, (int) 0, (int) bottom, (int) bottom);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        // Clears the canvas so pixels outside the circle stay fully transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(r, r, r, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, src, dst, paint);
        return output;
    }

    public static int getBaseWidth() {
        return baseWidth;
    }

    public static int getBaseHeight() {
        return baseHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int computeOrientation() {
        int orientationType = 0;
        // Landscape only when the reflected width exceeds baseWidth; equal widths count as
        // portrait.
        orientationType += screenWidth > baseWidth ? ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT;
        return orientationType;
    }


    public static float scaledDensity;

    /**
     * A default of 1 makes the dp/px conversions identity before initDisplay.
     */
    public static float density = 1;

    public static int densityDpi;

    public static int reserved = 0;
    public static int baseWidth;
    public static int baseHeight;
    public static int screenDpi;
    private static float widthScale = 1;
    private static float scaleHeight = 1;
    private static boolean initialized = false;
    public static int touchSlop = 15;


    public static int scaleByDesign(float length) {
        // Before setDesignScale the multiplier is -1, so a length of 10 returns -10.
        return (int) (designScale * length);
    }

    public static int scaleByWidth(float length) {
        return (int) (designSmallestWidth * length);
    }

    public static int scaleByHeight(int length) {
        // A factor of 0 or 1 leaves the length unchanged; otherwise the product is truncated, so
        // 100 with scaleHeight 2.4 gives 240.
        if (scaleHeight != 0 && scaleHeight != 1)
            return (int) (length * scaleHeight);
        return length;
    }

    public static int applyScale(int length) {
        // Same rule as scaleByHeight but with widthScale: 100 with widthScale 2.25 gives 225.
        if (widthScale != 0 && widthScale != 1)
            return (int) (length * widthScale);
        return length;
    }

    public static int getWidthDiff() {
        return widthDiff;
    }

    public static int getHeightDiff() {
        return heightDiff;
    }

    /**
     * Determine if the screen size is small screen after set design sizes
     *
     * @return true if small screen
     */
    public static boolean isSmallScreen() {
        // Both values are -1 before setDesignScale, so this returns false until it is called.
        return designSmallestWidth < designScale;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        Bitmap bitmap = null;
        try {
            // Opaque drawables use RGB_565 at 2 bytes per pixel instead of 4. Only
            // OutOfMemoryError is caught, so a drawable without an intrinsic size, which reports
            // -1, makes createBitmap throw.
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError t) {
            // no bitmap could be allocated, null is returned
        }
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            // Sets the bounds on the caller's drawable, and they stay set after drawing.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null)
            return null;

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // JPEG has no alpha channel, so transparency in the bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            baos.flush();
            baos.close();

            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // written bytes.
            byte[] bitmapBytes = baos.toByteArray();
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when the bitmap is null or an IOException occurred.
        return result;
    }

}
