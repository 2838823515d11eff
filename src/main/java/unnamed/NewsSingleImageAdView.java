/*
 * Single-image native ad style built on the yg_sdk_native_ad_style_20 layout. The whole rootView
 * is the ad view, and the icon, banner container and close button are looked up by id. The title,
 * subtitle, click button, secondary icon and ad tag getters return null. loadBanner fills the
 * banner container with one image through AdBannerContainer, passing a corner size read from
 * dimension resources.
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
 * 单图样式
 */
public class NewsSingleImageAdView extends AdBannerBase {

    public NewsSingleImageAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @NonNull
    @Override
    public View getAdView() {
        // The entire inflated layout counts as the ad view, unlike styles that return a sub-view.
        return rootView;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return null;
    }

    @Override
    public TextView getClickButton() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return (ImageView) rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public ImageView getSecondaryIconView() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public void loadBanner() {
        // 只绑定一张带圆角的图片
        ViewGroup container = getBannerContainer();
        // getDimensionPixelSize rounds the dimension to whole pixels for the current density
        // before it is passed to AdBannerContainer as the rounded-corner size.
        AdBannerContainer adBannerContainer = new AdBannerContainer(container,getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        bindAdContent(adBannerContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_20;
    }

}
