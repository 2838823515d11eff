/*
 * Binds the views of interaction layout style 14: title, info text, icon, ad tag, close button, a
 * banner image container and an action button. Secondary text, tertiary text and secondary image
 * are not part of this style and return null. Clicks are registered on the action button rather
 * than on the whole card.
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

public class NewsStyle14AdHolder extends AdViewHolder {
    public NewsStyle14AdHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public TextView getInfoView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public void applyCorner() {
        Resources resources = rootView.getResources();
        int corner = resources.getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        // The first two radius arguments get the style 15 corner size and the last two get zero,
        // so only part of the banner is rounded.
        AdBannerContainer atl = new AdBannerContainer(getBannerContainer(), corner, corner, 0, 0);
        atl.setCornerMode(1);
        setBannerCorner(atl);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.default_btn);
    }

    @NonNull
    @Override
    public View getClickableView() {
        // Marked @NonNull, so the layout has to contain default_btn; this is the same view that
        // getActionButton returns.
        return getActionButton();
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_14;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getSecondaryText() {
        return null;
    }

    @Override
    public TextView getTertiaryText() {
        return null;
    }

    @Override
    public ImageView getSecondaryImage() {
        return null;
    }
}
