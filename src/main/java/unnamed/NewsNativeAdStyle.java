/*
 * Native ad style that shows a news title over a single image banner and makes the whole root view
 * clickable. It has no icon, plain title or action button. The banner container's images get
 * rounded corners sized from a dimension resource.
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
 * 带资讯标题和单图的原生广告样式
 */
public class NewsNativeAdStyle extends BaseAdView {

    public NewsNativeAdStyle(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mRootView.findViewById(R.id.news_single_img);
    }

    /**
     * Null icon, title and action button slots mean this layout offers only the news title as
     * text.
     */
    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getNewsTitleView() {
        return mRootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getActionButton() {
        return null;
    }

    /**
     * The whole root view is the click target, so a tap anywhere on the ad counts as a click.
     */
    @NonNull
    @Override
    public View getClickableView() {
        return mRootView;
    }

    @Override
    public ImageView getAdTagView() {
        return mRootView.findViewById(R.id.ad_tag);
    }

    @Override
    public View getCloseView() {
        return mRootView.findViewById(R.id.iv_btn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_16;
    }

    /**
     * The corner radius is read from resources in pixels, so it scales with screen density.
     */
    @Override
    public void renderBanner() {
        setBannerAdapter(new BannerAdapter(getBannerContainer(), mRootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    }


}
