/*
 * Keeps blurred, shrunken copies of images keyed by their url's hashCode. loadBlurred shows the
 * plain image through Glide, and once Glide has the bitmap it passes it to scheduleBlur.
 * scheduleBlur skips urls that are already being blurred or already cached, marks the rest as
 * loading and posts blurAndCache through ThreadUtils2.postIdle. blurAndCache stores the result and
 * clears the mark, and displayCached later puts the cached bitmap into a view. Two urls with the
 * same hashCode share one entry.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.FloatRange
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The FloatRange bounds are only checked by lint, so a value outside them still reaches
 * renderScriptBlur.
 */
class BlurImageCache(
    @FloatRange(from = 0.0, fromInclusive = false, to = 25.0) val blurRadius: Float,
    @FloatRange(
        from = 0.0,
        fromInclusive = false,
        to = 1.0
    ) val downscaleFactor: Float
) {
    val tag: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Holds the finished blurs, keyed by url.hashCode(); entries are removed only by clearCache.
     */
    private val bitmapCache: MutableMap<Int, Bitmap> = LinkedHashMap()
    /**
     * Holds the hashes of urls whose blur has been posted but has not finished, so the same url is
     * not blurred twice at once.
     */
    private val loadingKeys: MutableSet<Int> = LinkedHashSet()

    // Shrinks the bitmap to an eighth, blurs it and caches the result under the url's hash
    private fun blurAndCache(bitmap: Bitmap, blurImageCache: BlurImageCache, url: String) {
        var bitmap: Bitmap = bitmap
        try {
            // For example, 1080x1920 becomes 135x240. A 3x3 bitmap rounds to 0x0, which
            // createScaledBitmap rejects; the catch below then lets the full-size bitmap be
            // blurred instead.
            val scaledWidth: Int = Math.round(bitmap.width * 0.125f)
            val scaledHeight: Int = Math.round(bitmap.height * 0.125f)
            val scaled: Bitmap? = Bitmap.createScaledBitmap(
                bitmap,
                scaledWidth,
                scaledHeight,
                false
            )
            if (scaled != null) {
                bitmap = scaled
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The radius is read from the passed instance, which scheduleBlur sets to this cache. If
        // the blur returns null, nothing is cached.
        val renderScriptBlur: Bitmap? = ImageUtils.renderScriptBlur(bitmap, blurImageCache.blurRadius)
        if (renderScriptBlur != null) {
            blurImageCache.bitmapCache.put(url.hashCode(), renderScriptBlur)
        }
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + url
        // The mark is dropped even when nothing was cached, so a later scheduleBlur for the same
        // url tries again.
        blurImageCache.loadingKeys.remove(url.hashCode())
    }

    /**
     * loadingKeys are left alone, so a blur that is still pending refills the cache after the
     * clear.
     */
    fun clearCache() {
        bitmapCache.clear()
    }

    /**
     * Returning false from both listener methods lets Glide carry on as usual: it shows the loaded
     * bitmap or handles the failure itself. A failed load never schedules a blur.
     */
    fun loadBlurred(context: Context, imageView: ImageView, url: String) {
        Glide.with(context).asBitmap().load(url)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    bitmap: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (bitmap != null) {
                        scheduleBlur(bitmap, url)
                    }
                    return false
                }
            }).into(imageView)
    }

    fun scheduleBlur(bitmap: Bitmap, url: String) {
        if (loadingKeys.contains(url.hashCode())) {
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + url
        } else if (bitmapCache.containsKey(url.hashCode())) {
            // already blurred
        } else {
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + url
            loadingKeys.add(url.hashCode())
            ThreadUtils2.postIdle {
                blurAndCache(
                    bitmap, this@BlurImageCache,
                    url
                )
            }
        }
    }

    /**
     * If no blur is cached yet, the view keeps whatever it showed before.
     */
    fun displayCached(imageView: ImageView, url: String) {
        val bitmap: Bitmap? = bitmapCache[url.hashCode()]
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        }
    }
}
