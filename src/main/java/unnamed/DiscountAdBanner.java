/*
 * Native ad banner for the yg_sdk_native_ad_style_8 layout whose getters look up their views by id
 * in rootView on every call. The marquee view is hidden at construction and then shown or hidden
 * to follow setShakeEnabled. The extra icon, text and image getters return null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

public class DiscountAdBanner extends AdBannerBase {

    /**
     * Null when the layout has no view with that id; only the constructor checks for null.
     */
    private final View marqueeView;

    public DiscountAdBanner(Context context, ViewGroup adContainer) {
        super(context, adContainer);
        // rootView comes from the superclass and is read only after super(...) has run.
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        if (marqueeView != null) {
            ViewUtils.hide(marqueeView);
        }
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public void bindBannerImage() {
        // The banner image goes into fl_ad_img wrapped in an AdBannerContainer, through the base
        // class's bindImageWithRadius.
        bindImageWithRadius(new AdBannerContainer(getBannerContainer()));
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public TextView getButtonView() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public void setShakeEnabled(boolean shakeEnabled) {
        super.setShakeEnabled(shakeEnabled);
        // The marquee visibility tracks the flag: true shows it, false hides it again.
        if (shakeEnabled) {
            ViewUtils.show(marqueeView);
        } else {
            ViewUtils.hide(marqueeView);
        }
    }

    /**
     * Returns the same tv_ad_btn as getButtonView, so the button itself is the action area.
     */
    @NonNull
    @Override
    public View getActionView() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_8;
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getDiscountView() {
        return rootView.findViewById(R.id.discount_tag);
    }


    /**
     * Callers get null from the three extra getters and must handle a missing extra icon, text and
     * image.
     */
    @Override
    public ImageView getExtraIcon() {
        return null;
    }

    @Override
    public TextView getExtraText() {
        return null;
    }

    @Override
    public ImageView getExtraImage() {
        return null;
    }
}
