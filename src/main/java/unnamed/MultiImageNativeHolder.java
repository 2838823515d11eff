/*
 * Binds a native ad layout with a title, a subtitle, a close button and a strip of image views
 * filled from the ad's image URLs. setNativeDate lets the superclass bind the common fields first,
 * then loads images into the children of multiple_img_container. The whole card is the clickable
 * view, and the banner, bottom-button, ad-tag and logo getters return null.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

import java.util.List;

public class MultiImageNativeHolder extends AdBannerBase {

    public MultiImageNativeHolder(Context context, ViewGroup container) {
        super(context, container);
    }

    private void bindMultipleImages(LinearLayout container, List<String> imageUrls) {
        if (imageUrls != null && !imageUrls.isEmpty()) {
            // Binds only as many images as there are both URLs and child views. For example, 5
            // URLs and 3 children fill 3 views and ignore 2 URLs.
            int displayCount = Math.min(imageUrls.size(), container.getChildCount());

            for (int i = 0; i < displayCount; i++) {
                // Every child of the container must be an ImageView, or this cast throws.
                ImageView imageView = (ImageView) container.getChildAt(i);
                if (i < container.getChildCount()) {
                    ViewUtils.show(imageView);
                    ImageLoader.getInstance().displayImage(imageUrls.get(i), imageView, ImageOptions.defaultOptions());

                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }

            ViewUtils.show(container);

        } else {
            // A null or empty URL list hides the whole strip.
            ViewUtils.hide(container);
        }
    }

    @Override
    public TextView getSubTitle() {
        return rootView.findViewById(R.id.news_title);
    }

    @NonNull
    @Override
    public View getClickableView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_4;
    }

    @Override
    public TextView getTitle() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> baseNativeAd) {
        super.setNativeDate(baseNativeAd);

        LinearLayout contentView = (LinearLayout) rootView.findViewById(R.id.multiple_img_container);
        // Layouts without this container skip image binding.
        if(contentView != null) {
            bindMultipleImages(contentView, baseNativeAd.getImageUrls());
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public TextView getBottomButton() {
        return null;
    }

    @Override
    public ImageView getAdTag() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }
}
