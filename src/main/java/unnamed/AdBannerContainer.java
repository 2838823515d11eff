/*
 * Holds a container and four corner radii. Construction installs a rounded outline. Each ad result
 * then loads the ad's image URL into the container's first ImageView child, creating that child if
 * there is none.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Draws a native ad's first image into a banner container, with rounded corners (one radius, or
 * top-left, top-right, bottom-right, bottom-left; corner mode 1 rounds the top corners only).
 */
public class AdBannerContainer implements AdCallback {
    private final ViewGroup container;
    private final int[] radii;
    /**
     * Read only when a new ImageView is created, so changing it after the image view exists does
     * not affect that view.
     */
    private int style;
    private int cornerMode;

    public AdBannerContainer(ViewGroup container) {
        this(container, 0, 0, 0, 0);
    }

    public AdBannerContainer(ViewGroup container, int radius) {
        this(container, radius, radius, radius, radius);
    }

    public AdBannerContainer(ViewGroup container, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.container = container;
        this.radii = new int[]{topLeft, topRight, bottomRight, bottomLeft};
        applyCorners();
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setCornerMode(int cornerMode) {
        this.cornerMode = cornerMode;
        applyCorners();
    }

    /**
     * The outline uses one radius, the largest of the four: radii 8, 0, 0, 4 round every corner by
     * 8. The radii never change after construction, so either every call installs a provider or
     * none does.
     */
    private void applyCorners() {
        if (container == null) {
            return;
        }
        final int radius = Math.max(Math.max(radii[0], radii[1]), Math.max(radii[2], radii[3]));
        if (radius <= 0) {
            return;
        }
        container.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Corner mode 1 extends the rounded rect below the view, so only the top corners show.
                int extra = cornerMode == 1 ? radius : 0;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + extra, radius);
            }
        });
        // Clipping to the outline gives the children, including the ad image, the rounded shape.
        container.setClipToOutline(true);
    }

    @Override
    public void onAdResult(BaseNativeAd<?> ad) {
        if (container == null || ad == null) {
            return;
        }
        String url = ad.getImageUrl();
        if (url == null) {
            return;
        }
        // An existing ImageView child is reused with its own scale type. Only a new one gets
        // FIT_CENTER for style 1, CENTER_CROP otherwise, and fills the container.
        ImageView imageView = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof ImageView) {
                imageView = (ImageView) container.getChildAt(i);
                break;
            }
        }
        if (imageView == null) {
            imageView = new ImageView(container.getContext());
            imageView.setScaleType(style == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Universal Image Loader fetches and sets the image asynchronously, using
        // ImageOptions.defaultOptions().
        ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.defaultOptions());
    }

    @Override
    public void onProgress(float progress) {
    }
}
