/*
 * Displays a loaded bitmap in a Universal Image Loader view and fades it in when the load source
 * is one of the enabled kinds. display sets the bitmap first and then calls the static fadeIn
 * helper on the wrapped view. Other code can also call fadeIn directly.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class FadeDisplayer implements BitmapDisplayer {
    private final int durationMs;
    private final boolean animateNetwork;
    private final boolean animateDisc;
    private final boolean animateMemory;

    public FadeDisplayer(int durationMs) {
        // Defaults to fading for network, disc cache and memory cache loads alike.
        this(durationMs, true, true, true);
    }

    public FadeDisplayer(int durationMs,
        boolean animateNetwork,
        boolean animateDisc,
        boolean animateMemory) {
        this.durationMs = durationMs;
        this.animateNetwork = animateNetwork;
        this.animateDisc = animateDisc;
        this.animateMemory = animateMemory;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware view, LoadedFrom from) {
        view.setImageBitmap(bitmap);

        // && binds tighter than ||, so each flag pairs only with its own source; for example, a
        // memory-cache load with animateMemory false is shown without a fade.
        if (animateNetwork && from == LoadedFrom.NETWORK
                || animateDisc && from == LoadedFrom.DISC_CACHE
                || animateMemory && from == LoadedFrom.MEMORY_CACHE) {
            fadeIn(view.getWrappedView(), durationMs);
        }
    }

    public static void fadeIn(View view, int durationMs) {
        if (view == null) return;
        AlphaAnimation fadeImage = new AlphaAnimation(0.0F, 1.0F);
        fadeImage.setDuration(durationMs);
        fadeImage.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(fadeImage);
    }
}
