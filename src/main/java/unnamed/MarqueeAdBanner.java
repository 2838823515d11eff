/*
 * Native ad banner for the yg_sdk_native_ad_style_10 layout that configures an AdMarqueeView by
 * the style number passed in. Style 2 sets one color pair, style 3 sets two multi-color arrays,
 * and other values only set the style; the marquee starts hidden and setShakeEnabled shows it.
 * Getters look up their ids in rootView on each call, and the extra icon, text and image getters
 * return null.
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
import com.talratra.guang.pack.view.AdMarqueeView;

public class MarqueeAdBanner extends AdBannerBase {

    /**
     * Typed as View but cast to AdMarqueeView, so a view of another type under that id throws
     * ClassCastException.
     */
    private final View marqueeView;

    public MarqueeAdBanner(Context context, ViewGroup adContainer, int marqueeViewStyle) {
        super(context, adContainer);
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        if (marqueeView != null) {
            ((AdMarqueeView)marqueeView).setAdMarqueeViewStyle(marqueeViewStyle);
            // Example: style 2 passes the same color twice to setColors; style 3 passes two
            // three-element arrays to setMultiColors; any other value skips colors.
            if (marqueeViewStyle == 2) {
                ((AdMarqueeView)marqueeView).setColors(new int[]{-25423, -25423});
            }else if (marqueeViewStyle == 3){
                ((AdMarqueeView)marqueeView).setMultiColors(new int[]{-12919553, -569857, -11927743},new int[]{-42663, -786638, -11796484});
            }
            ViewUtils.hide(marqueeView);
        }
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public void bindBannerImage() {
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
        // Shows the marquee whether shake is enabled or disabled; nothing here hides it again.
        super.setShakeEnabled(shakeEnabled);
        ViewUtils.show(marqueeView);
    }

    @NonNull
    @Override
    public View getActionView() {
        // Same tv_ad_btn as getButtonView.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_10;
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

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
