/*
 * Interstitial ad view holder for the yg_sdk_interction_style_1 layout, showing up to three
 * images. Each getter finds its view in rootView by id, and the icon and secondary icon getters
 * return null. loadBanner builds a ThreeImageBinder over the large-image container and the
 * small-image row and hands it to the base class's bindAdContent. When that binder gets an ad, it
 * fills the row if the ad has more than one image URL and the large container otherwise.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

import java.util.List;

/**
 * 朴素插屏样式，最多3图
 */
public class NaiveInteractionAdView extends AdViewHolder {

    /**
     * Caps the small-image row. An ad with five URLs shows only the first three, and an empty URL
     * inside that cap is skipped, not replaced by a later one.
     */
    private static final int MAX_IMAGE_COUNT = 3;

    public NaiveInteractionAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public ImageView getSecondaryIconView() {
        // This style has no secondary icon, so callers of this getter get null.
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return (ImageView) rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return (TextView) rootView.findViewById(R.id.naive_interction_subTitle_tv);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.naive_interction_title_tv);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The view under this id is cast to ViewGroup, so it must be a ViewGroup in the layout or
        // the cast throws ClassCastException.
        return (ViewGroup) rootView.findViewById(R.id.naive_interction_bigimg_iv);
    }

    @Override
    public void loadBanner() {
        ViewGroup bannerContainer = getBannerContainer();
        // The row must be a LinearLayout, because bindImages casts each child's layout params to
        // LinearLayout.LayoutParams.
        LinearLayout imgContainer = (LinearLayout) rootView.findViewById(R.id.naive_interction_little_img_container);
        ThreeImageBinder binder = new ThreeImageBinder(bannerContainer, imgContainer);
        bindAdContent(binder);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public TextView getClickButton() {
        return (TextView) rootView.findViewById(R.id.naive_interction_ad_click_btn);
    }

    @Override
    public TextView getCountdownView() {
        return (TextView) rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @NonNull
    @Override
    public View getAdView() {
        // Returns a sub-view rather than rootView; it is marked NonNull, so this id must exist in
        // the layout.
        return rootView.findViewById(R.id.interction_title_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_1;
    }

    /**
     * Chooses how to show an ad's images. More than one URL fills the small-image row, while zero
     * or one URL, or a null list, renders through AdBannerContainer into the large container.
     */
    public static class ThreeImageBinder extends AspectRatioBase {

        /**
         * Default display options, shared by every image this binder loads.
         */
        private DisplayImageOptions imageOptions = ImageOptions.defaultOptions();
        private ViewGroup container;
        private LinearLayout imageContainer;

        public ThreeImageBinder(ViewGroup container, LinearLayout imageContainer) {
            this.container = container;
            this.imageContainer = imageContainer;
        }

        /**
         * Builds a new AdBannerContainer with style 1 over the large container on each call and
         * forwards the ad to it.
         */
        private void bindSingleImage(BaseNativeAd<?> nativeAd) {
            AdBannerContainer adBannerContainer = new AdBannerContainer(container);
            adBannerContainer.setStyle(1);
            adBannerContainer.onAdResult(nativeAd);
            ViewUtils.refresh(container);
        }

        private void bindImages(BaseNativeAd<?> nativeAd) {
            // If the layout has no small-image row, the ad is left unbound rather than failing.
            if (imageContainer == null) {
                return;
            }
            // Clears images from an earlier bind so that repeated results do not pile up in the
            // row.
            imageContainer.removeAllViews();
            List<String> images = nativeAd.getImageUrls();
            // Example: four URLs give min(4, 3) = 3, so the loop checks only indices 0 to 2.
            int len = Math.min(images.size(), MAX_IMAGE_COUNT);
            for (int i = 0; i < len; i++) {
                String url = images.get(i);
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                ImageView imageView = new ImageView(imageContainer.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(
                        imageContainer.getContext().getResources().getColor(R.color.yg_sdk_naive_interction_ad_img_bg));
                // The view must be added before its layout params are read. A new ImageView has
                // null params, and addView gives it LinearLayout.LayoutParams, which the cast on
                // the next line relies on.
                imageContainer.addView(imageView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                // Each slot fills the row's height and is 104dp wide, with 2.5dp left and 2dp
                // right margins. Three slots take 3 × 108.5 = 325.5dp.
                layoutParams.width = DensityUtils.dp2px(104.0f);
                layoutParams.setMargins(DensityUtils.dp2px(2.5f), 0, DensityUtils.dp2px(2f), 0);
                imageView.setLayoutParams(layoutParams);
                // Universal Image Loader loads the image asynchronously, so the slot shows the
                // background colour until the bitmap arrives.
                ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
            }
            ViewUtils.refresh(imageContainer);
        }

        @Override
        public void onAdResult(BaseNativeAd<?> nativeAd) {
            // A null ad leaves both containers as they were.
            if (nativeAd == null) {
                return;
            }
            List<String> images = nativeAd.getImageUrls();
            // Two URLs go to the row, while one URL or an empty or null list goes to the large
            // image. A list like ["", ""] still takes the row path, where both entries are skipped
            // and the row ends empty.
            if (images != null && images.size() > 1) {
                bindImages(nativeAd);
            } else {
                bindSingleImage(nativeAd);
            }
        }


    }
}
