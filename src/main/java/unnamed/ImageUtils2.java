/*
 * Resolves content and document Uris to file paths, loads image files with subsampling and EXIF
 * rotation, and draws, crops or masks bitmaps. For paths, getPath hands off to getDocumentPath on
 * KitKat and later. getDocumentPath picks a branch with the is*Document and isLastSegmentPathUri
 * predicates and does most lookups through getDataColumn. For loading, loadRotatedBitmap chains
 * readExifRotation, decodeSampledFile and rotateBitmap. For drawing, drawDrawable picks drawTiled,
 * drawStretched or drawCenterInside by a MODE_ constant, and drawTiled falls back to drawStretched
 * when the bitmap does not fit. Every method is static and no state is shared between calls.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Collection of useful methods for image processing.
 */
public class ImageUtils2 {

    /**
     * Selectors for drawDrawable's switch; any other value draws nothing for a BitmapDrawable.
     */
    public static final int MODE_STRETCH = 1;
    public static final int MODE_CENTER = 2;
    public static final int MODE_TILE = 0;

    /**
     * Checks whether the document id of the Uri is a numeric id to append to a content Uri.
     */
    public static boolean isNumericIdDocument(Uri uri) {
        // Compares the Uri's authority with a string from StringDecoder.decode; getDocumentPath
        // tests this only after isExternalStorageDocument fails, so a Uri matching both takes the
        // external-storage branch.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * Below KitKat, queries the content resolver directly and returns the first row's string, or
     * null when the query gives no cursor or no rows.
     */
    public static String getPath(final Context context, final Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getDocumentPath(context, uri);
        } else {
            // 4.4以下使用原生api，不走封装方法！转交给MediaStore处理

            String path = null;
            if (uri != null) {
                String uriStr = uri.toString();
                // Drops the first ten characters of the Uri string, so the prefix test below runs
                // on what follows them.
                String str = uriStr.substring(10, uriStr.length());
                // Uris whose remainder starts with this decoded prefix return null without any
                // query.
                if (str.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return null;
                }
            }
            String[] projection = {};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(projection[0]);
                    path = cursor.getString(index);
                }
                // The cursor is closed whether or not it had a row.
                cursor.close();
            }
            return path;
        }
    }

    /**
     * Take a bitmap and rotate it specified angile.
     * @param angle angle to rotate
     * @param bitmap bmp to be altered
     * @return rotated bitmap
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // postRotate on an identity matrix, then createBitmap with filtering, yields a new bitmap
        // sized to the rotated bounds; for example, a 400x300 bitmap turned 90 degrees comes out
        // 300x400. The input bitmap is not recycled here.
        Matrix matrix = new Matrix();
        matrix.postRotate((float) angle);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;

    }

    /**
     * Checked third in getDocumentPath, after the external-storage and numeric-id predicates.
     */
    public static boolean isMediaDocument(Uri uri) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * Returns a file path, or null when the Uri fits no handled form.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getDocumentPath(final Context context, final Uri uri) {
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String filePath;
        // Document Uris are matched by authority in a fixed order: external storage, numeric id,
        // then media. A document Uri that matches none, or an external-storage id whose type test
        // fails, falls through to the final return null.
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id must contain the separator, because split[1] is read as the part
                // after it.
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
                    // The path joins the external storage directory, a decoded separator and the
                    // rest of the document id.
                    filePath = Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{}) + split[1];
                    return filePath;
                }
            } else if (isNumericIdDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri;
                try {
                    // The id is parsed as a long and appended to a decoded base Uri; a non-numeric
                    // id throws NumberFormatException, which becomes a null result.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
                filePath = getDataColumn(context, contentUri, null, null);
                return filePath;
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];
                // contentUri stays null when the type matches none of the three decoded names.
                Uri contentUri = null;
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The part of the id after the separator is the only selection argument bound into
                // the decoded selection string.
                final String[] selectionArgs = new String[]{
                        split[1]
                };
                filePath = getDataColumn(context, contentUri, StringDecoder.decode(new byte[]{}, new byte[]{}), selectionArgs);
                return filePath;
            }
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            if (isLastSegmentPathUri(uri)) {
                return uri.getLastPathSegment();
            }
            filePath = getDataColumn(context, uri, null, null);
            return filePath;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Draw drawable on canvas within the given bounds using the given mode.
     *
     * @param canvas Canvas to be drawn to
     * @param drawable Drawable to be drawn
     * @param mode Drawing mode
     * @param left Drawable left bound
     * @param top Drawable top bound
     * @param right Drawable right bound
     * @param bottom Drawable bottom bound
     * @param paint Paint
     */
    public static void drawDrawable(Canvas canvas, Drawable drawable, int mode, int left, int top, int right, int bottom, Paint paint) {

        // Only BitmapDrawable and NinePatchDrawable are drawn; any other Drawable is ignored. A
        // null or recycled bitmap is skipped, because drawing a recycled bitmap throws.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bmpDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                switch (mode) {
                    case MODE_TILE:
                        drawTiled(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    case MODE_STRETCH:
                        drawStretched(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    case MODE_CENTER:
                        drawCenterInside(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                }
            }
        } else if (drawable instanceof NinePatchDrawable) {
            // A nine-patch stretches itself to the bounds through its own patch regions, so mode
            // has no effect here.
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }

    /**
     * 判断是否是外部存储设备的文件
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // Tested first among the document branches in getDocumentPath.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * Never scales up. A bitmap that fits in both dimensions is centred at its own size; otherwise
     * it is scaled down by the limiting ratio and centred. save and restore keep the translate and
     * scale from leaking into the caller's canvas.
     */
    public static void drawCenterInside(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int rectWidth = right - left;
        int rectHeight = bottom - top;

        canvas.save();
        if (bitmapWidth <= rectWidth && bitmapHeight <= rectHeight) {
            // Example: a 100x50 bitmap in a 200x200 rect moves left by 50 and top by 75.
            left += (rectWidth - bitmapWidth) / 2;
            top += (rectHeight - bitmapHeight) / 2;
            canvas.translate(left, top);
        } else {
            float widthDiffRatio = rectWidth / (float)bitmapWidth;
            float heightDiffRatio = rectHeight / (float)bitmapHeight;
            // Cross-multiplying compares aspect ratios without division: when the rect is
            // relatively wider, height limits the scale. Example: rect 300x100 and bitmap 400x200
            // give 60000 > 40000, so the ratio is 0.5, targetWidth is 200, offsetX is 50 and
            // offsetY is 0.
            if (rectWidth * bitmapHeight > rectHeight * bitmapWidth) {
                int targetWidth = (int)(bitmapWidth * heightDiffRatio);
                int offsetX = (rectWidth - targetWidth) / 2;
                int offsetY = (rectHeight - (int)(bitmapHeight * heightDiffRatio)) / 2;
                left += offsetX;
                top += offsetY;
                canvas.translate(left, top);
                canvas.scale(heightDiffRatio, heightDiffRatio);
            } else {
                int targetHeight = (int)(bitmapHeight * widthDiffRatio);
                int offsetX = (rectWidth - (int)(bitmapWidth * widthDiffRatio)) / 2;
                int offsetY = (rectHeight - targetHeight) / 2;
                left += offsetX;
                top += offsetY;
                canvas.translate(left, top);
                canvas.scale(widthDiffRatio, widthDiffRatio);
            }
        }
        // Drawn at the origin because the canvas matrix already carries the offset and scale.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Renders back at its intrinsic size into a new ARGB_8888 bitmap, then draws front at its
     * intrinsic size near the top-right corner. Back needs a positive intrinsic width and height,
     * because Bitmap.createBitmap rejects sizes of zero or less.
     */
    public static Drawable overlayBadge(Context context, Drawable back, Drawable front) {

        int height = back.getIntrinsicHeight();
        int width = back.getIntrinsicWidth();

        Bitmap backBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backBmp);

        int frontHeight = front.getIntrinsicHeight();
        int frontWidth = front.getIntrinsicWidth();

        back.setBounds(0, 0, width, height);
        back.draw(canvas);

        canvas.save();
        // Places front's right edge DisplayUtils.dpToPxRound(5.0F) in from back's right edge, and
        // its top the same amount down.
        canvas.translate(width - frontWidth - DisplayUtils.dpToPxRound(5.0F), DisplayUtils.dpToPxRound(5.0F));
        front.setBounds(0, 0, frontWidth, frontHeight);
        front.draw(canvas);
        canvas.restore();

        BitmapDrawable bitmapDrawable = new BitmapDrawable(backBmp);
        // The target density makes the returned drawable report its size for the current display
        // metrics.
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return bitmapDrawable;
    }

    /**
     * Returns a trgWidth x trgHeight bitmap. When the size differs, a centred crop of the source
     * with the target's aspect ratio is taken, then drawn through a rounded-rectangle mask. A null
     * input returns null.
     */
    public static Bitmap cropRoundedBitmap(Bitmap bitmap, float radius, int trgWidth, int trgHeight) {
        if (bitmap == null) {
            return bitmap;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        final Rect src = new Rect(0, 0, width, height);

        if (width != trgWidth || height != trgHeight) {
            float widthRatio;
            float heightRatio;

            // widthRatio scales the height to trgHeight, and heightRatio scales the width to
            // trgWidth.
            widthRatio = trgHeight / (float)height;
            heightRatio = trgWidth / (float)width;

            float scaledRatio = widthRatio;
            // Switching when width falls short makes scaledRatio the ratio that covers the target
            // in both directions. Example: 400x200 to 100x100 keeps 0.5; widthDiff = 400 - 200 =
            // 200, so left = 100, and heightDif = 0, so src is (100, 0, 300, 200), a 200x200
            // square.
            if (width * widthRatio < trgWidth) {
                scaledRatio = heightRatio;
            }

            // When the scaled size matches the target exactly (same aspect ratio), src stays the
            // whole bitmap and drawBitmap only scales it.
            if (width * scaledRatio - trgWidth > 0 || height * scaledRatio - trgHeight > 0) {
                int left = 0;
                int top = 0;

                float widthDiff = width - trgWidth / scaledRatio;
                if (widthDiff > 0) {
                    left = (int) widthDiff / 2;
                }

                int heightDif = (int)(height - (trgHeight / scaledRatio));
                if (heightDif > 0) {
                    top = heightDif / 2;
                }

                src.set(left, top, width - left, height - top);
            }
        }

        Bitmap output = Bitmap.createBitmap(trgWidth, trgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect dst = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears the output so the area outside the rounded rect stays fully transparent.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the mask's full alpha matters: SRC_IN replaces its colour with the bitmap's pixels.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // With SRC_IN, the bitmap's pixels survive only where the rounded rect was painted, and
        // the anti-aliased corners keep partial alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * Scales the bitmap by whichever ratio makes it cover the whole rect, centres it, and lets
     * clipRect trim the overflow, so the result fills the rect and may be cropped. A null bitmap
     * draws nothing.
     */
    public static void drawFitCenter(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint bitmapPaint) {
        if (bitmap == null) {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int rectWidth = right - left;
        int rectHeight = bottom - top;
        canvas.save();
        canvas.clipRect(left, top, right, bottom);

        // The rect is relatively narrower, so matching heights leaves the bitmap wider than the
        // rect. Example: rect 100x100 and bitmap 200x100 give ratio 1 and offsetX -50, so 50
        // pixels are clipped on each side.
        if (rectWidth * bitmapHeight < rectHeight * bitmapWidth) {
            float ratio = rectHeight / (float)bitmapHeight;
            int offsetX = (rectWidth - (int)(bitmapWidth * ratio)) / 2;
            int offsetY = (rectHeight - (int)(bitmapHeight * ratio)) / 2;
            canvas.translate(left + offsetX, top + offsetY);
            canvas.scale(ratio, ratio);
        } else {
            // The rect is relatively wider, or the aspect ratios are equal, so matching widths
            // leaves the bitmap as tall as the rect or taller. Example: rect 200x100 and bitmap
            // 100x100 give ratio 2 and offsetY -50.
            float ratio = rectWidth / (float)bitmapWidth;
            int offsetX = (rectWidth - (int)(bitmapWidth * ratio)) / 2;
            int offsetY = (rectHeight - (int)(bitmapHeight * ratio)) / 2;

            canvas.translate(left + offsetX, top + offsetY);
            canvas.scale(ratio, ratio);
        }
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.restore();
    }

    /**
     * Returns the input itself when it is already the target size. Otherwise it scales by the
     * covering ratio chosen as in cropRoundedBitmap and cuts out the centred target-sized region.
     * Null input returns null.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int trgWidth, int trgHeight) {
        if (bitmap == null) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth == trgWidth && bitmapHeight == trgHeight) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        float widthRatio = trgHeight / (float)bitmapHeight;
        float heightRatio = trgWidth / (float)bitmapWidth;

        float scaledRatio = widthRatio;
        if (bitmapWidth * widthRatio < trgWidth) {
            scaledRatio = heightRatio;
        }

        matrix.postScale(scaledRatio, scaledRatio);

        if (bitmapWidth * scaledRatio - trgWidth > 0 || bitmapHeight * scaledRatio - trgHeight > 0) {
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

            int left = 0;
            int top = 0;

            // Example: 400x200 to 100x100 gives scaledRatio 0.5 and a 200x100 scaled bitmap, so
            // widthDiff is 100, left is 50 and top is 0.
            int widthDiff = (int)(bitmapWidth * scaledRatio - trgWidth);
            if (widthDiff > 0) {
                left = widthDiff / 2;
            }

            int heightDif = (int)(bitmapHeight * scaledRatio - trgHeight);
            if (heightDif > 0) {
                top = heightDif / 2;
            }

            return Bitmap.createBitmap(scaled, left, top, trgWidth, trgHeight);
        } else {
            // With no overflow, the aspect ratios match, so the scaled bitmap is returned without
            // cropping.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }
    }

    /**
     * Same mask technique as cropRoundedBitmap, but at the bitmap's own size; the input bitmap is
     * left untouched.
     */
    public static Bitmap makeRounded(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Two passes. The first, with inJustDecodeBounds, fills only outWidth and outHeight. The loop
     * doubles the sample size while one more halving still keeps both sides at or above the
     * request. Example: 4000x3000 with request 500x500 stops at scale 4, since 3000/4/2 = 375 <
     * 500, and decodes about 1000x750. A missing file prints the trace and returns null.
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        try {
            File f = new File(path);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream boundsIn = new FileInputStream(f);
            BitmapFactory.decodeStream(boundsIn, null, o);
            ThrowableTextHelper.closeQuietly(boundsIn);
            int scale = 1;
            while (o.outWidth / scale / 2 >= reqWidth && o.outHeight / scale / 2 >= reqHeight) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A new stream is opened for the second pass because the first one has already been
            // read.
            FileInputStream in = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
            ThrowableTextHelper.closeQuietly(in);
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Queries the Uri and returns the first row's value in the decoded column, or null when there
     * is no cursor or no row. If the column is missing, getColumnIndexOrThrow throws
     * IllegalArgumentException to the caller, and the finally block still closes the cursor.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] projection = {};

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the last path segment of the Uri is used as the path itself.
     */
    public static boolean isLastSegmentPathUri(Uri uri) {
        // Used only in getDocumentPath's first scheme branch, where a match returns the last path
        // segment as the path.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * Like overlayBadge, except that front is drawn at back's top-left corner with no inset; any
     * part beyond back's intrinsic size is cut off by the bitmap's edges.
     */
    public static Drawable mergeDrawables(Context context, Drawable back, Drawable front) {
        int height = back.getIntrinsicHeight();
        int width = back.getIntrinsicWidth();

        Bitmap backBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backBmp);

        int frontHeight = front.getIntrinsicHeight();
        int frontWidth = front.getIntrinsicWidth();

        back.setBounds(0, 0, width, height);
        back.draw(canvas);

        front.setBounds(0, 0, frontWidth, frontHeight);
        front.draw(canvas);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(backBmp);
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return bitmapDrawable;
    }

    public static void drawTiled(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        // Tiles only when the bitmap fits inside the bounds in both dimensions; a larger bitmap is
        // stretched instead. Translating before drawing the shaded rect starts the first tile at
        // (left, top), because the shader follows the canvas matrix.
        if (bitmap.getWidth() <= (right - left) && bitmap.getHeight() <= (bottom - top)) {
            final Rect rectSrc = new Rect(0, 0, right - left, bottom - top);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Shader oldShader = paint.getShader();

            paint.setShader(shader);
            canvas.save();
            canvas.translate(left, top);
            canvas.drawRect(rectSrc, paint);
            // Puts the caller's previous shader back so the shared Paint is unchanged after the
            // call.
            paint.setShader(oldShader);
            canvas.restore();
        } else {
            drawStretched(canvas, bitmap, left, top, right, bottom, paint);
        }
    }

    public static void setScaleMatrix(Matrix matrix, int srcW, int srcH, int leftInc2, int topInc2, int rightInc2, int bottomInc2) {
        // maps a srcW x srcH area onto the given bounds, scaled 1% larger
        matrix.setTranslate(leftInc2, topInc2);
        // preScale applies the scale before the translation already set, so a source point (x, y)
        // lands at (leftInc2 + x*sx, topInc2 + y*sy); mapping srcW 100 onto a 200-wide bound gives
        // sx = 200 * 1.01 / 100 = 2.02.
        matrix.preScale((float)((rightInc2 - leftInc2) * 1.01d / srcW),
                (float)((bottomInc2 - topInc2) * 1.01d / srcH));
    }

    /**
     * Reads an integer attribute named by a decoded string, defaulting to ORIENTATION_NORMAL, and
     * maps the three rotate values to 90, 180 or 270 degrees. Every other value, and any
     * IOException, gives 0. The result is logged on every call.
     */
    public static int readExifRotation(String path) {
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(StringDecoder.decode(new byte[]{}, new byte[]{}), ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + degree);
        return degree;

    }

    /**
     * Scales x and y separately, so the aspect ratio is not kept; a 50x100 bitmap in a 200x200
     * rect gets scaleX 4 and scaleY 2.
     */
    public static void drawStretched(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint)
    {
        float scaleX = (right - left) / (float)bitmap.getWidth();
        float scaleY = (bottom - top) / (float)bitmap.getHeight();

        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();

    }

    /**
     * Sampling happens before rotation, so reqWidth and reqHeight are compared with the image's
     * stored, unrotated dimensions. A rotation of 0 returns the decoded bitmap without making a
     * copy.
     */
    public static Bitmap loadRotatedBitmap(String filePath, int reqWidth, int reqHeight) {
        try {
            int degree = readExifRotation(filePath);
            Bitmap backBmp = decodeSampledFile(filePath, reqWidth, reqHeight);
            if (degree == 0) {
                return backBmp;
            } else {
                return rotateBitmap(degree, backBmp);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
