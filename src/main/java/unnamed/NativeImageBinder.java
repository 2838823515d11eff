/*
 * Loads the first image URL of a native ad into the ImageView given at construction.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.widget.ImageView;

import java.util.List;

public class NativeImageBinder extends AspectRatioBase {

    private ImageView imageView;

    public NativeImageBinder(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAdResult(BaseNativeAd<?> ad) {
        // Skips binding when the view is null or the ad lists no images.
        if(imageView != null) {
            List<String> imageUrls = ad.getImageUrls();
            if(imageUrls != null && !imageUrls.isEmpty()) {
                ImageLoader.getInstance().displayImage(imageUrls.get(0), imageView, ImageOptions.defaultOptions());
            }
        }
    }
}
