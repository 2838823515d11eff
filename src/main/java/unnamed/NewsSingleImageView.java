/*
 * Binds the single-small-image news layout to AdBannerBase. The news text fills the description
 * slot. The image container is wrapped as the banner, and the whole root view takes clicks. It has
 * no title, close, button or large-image view, so those getters return null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 资讯-单张小图
 */
public class NewsSingleImageView extends AdBannerBase {

    public NewsSingleImageView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_27;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        // With the title view null, the news title text is shown through the description slot.
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public void fillBanner() {
        // Each call looks up the container again and wraps it in a new AdBannerContainer before
        // handing it to the base class.
        AdBannerContainer bannerContainer = new AdBannerContainer(getBannerContainer());
        setBannerContainer(bannerContainer);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @NonNull
    @Override
    public View getClickableView() {
        // The whole item, not one child, is the click target.
        return rootView;
    }

    @Override
    public TextView getButtonView() {
        return null;
    }

    @Override
    public ImageView getLargeImageView() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }
}
