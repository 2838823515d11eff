package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The image loader set-up of the ad views: initialised once, and the options every ad image loads with. */
public class ImageOptions {
    private static DisplayImageOptions defaultOptions;

    public static void init(Context context) {
        // A second call is skipped, so the first configuration stays in place.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration());
        }
    }

    /**
     * Synchronized so concurrent first calls build one shared instance, cached in memory and on
     * disk.
     */
    public static synchronized DisplayImageOptions defaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        return defaultOptions;
    }
}
