package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen as the request header describes it: width*height in pixels. */
public class ResourceInfo {

    private static final ResourceInfo INSTANCE = new ResourceInfo();

    public static ResourceInfo getInstance() {
        return INSTANCE;
    }

    public String getDisplayInfo(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Width first, in the current orientation: 1080 by 2340 gives "1080*2340".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
