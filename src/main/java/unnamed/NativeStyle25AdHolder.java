/*
 * Binds the views of ad layout style 25: the news title text serves as the info view, a single
 * image container holds the banner with rounded corners, and the whole root view takes clicks. The
 * action button, title and secondary image are not part of this style, so their getters return
 * null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 广告样式 25 容器类
 */
public class NativeStyle25AdHolder extends AdBannerBase {
    public NativeStyle25AdHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public TextView getInfoView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public void applyCorner() {
        Resources resources = rootView.getResources();
        // Passes the style 15 corner dimension as the single radius argument for the banner
        // container.
        setBannerCorner(new AdBannerContainer(getBannerContainer(), resources.getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @NonNull
    @Override
    public View getClickableView() {
        // Returning the root makes the whole card respond to clicks, not just one button.
        return rootView;
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_25;
    }

    @Override
    public TextView getActionButton() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.iv_btn);
    }

    @Override
    public ImageView getSecondaryImage() {
        return null;
    }
}
