/*
 * Glide bitmap transformation that center-crops an image to the requested size and then rounds its
 * corners by a fixed radius. equals, hashCode and updateDiskCacheKey all depend on the radius, so
 * Glide's memory and disk caches keep results for different radii apart.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * transformationId feeds hashCode, while idBytes, encoded with Key.CHARSET, feeds the disk
     * cache key.
     */
    private static final String transformationId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final byte[] idBytes = StringDecoder.decode(new byte[]{}, new byte[]{}).getBytes(Key.CHARSET);

    private final int roundingRadius;

    public RoundedCornersTransformation(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) other).roundingRadius == roundingRadius;
    }

    @Override
    public int hashCode() {
        return transformationId.hashCode() * 31 + roundingRadius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        // Cropping first makes the bitmap exactly outWidth by outHeight, so the radius is applied
        // in output pixels.
        Bitmap result = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, result, roundingRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // Writes the radius as 4 big-endian bytes, so 8 becomes 00 00 00 08 and each radius gives
        // its own digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(roundingRadius).array());
    }
}
