/*
 * Binds the AdBannerBase slots to the yg_sdk_native_ad_style_3 layout. Each getter looks its view
 * up by id in rootView on every call, and the icon and subtitle slots return null because this
 * style has neither.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NewsNativeAdView extends AdBannerBase {
    @Override // unnamed.AdBannerBase
    public int getLayoutResId() {
        return R.layout.yg_sdk_native_ad_style_3;
    }

    @Override // unnamed.AdBannerBase
    public ImageView getIconView() {
        // Null tells the base class there is no icon view here.
        return null;
    }

    @Override // unnamed.AdBannerBase
    public TextView getTitleView() {
        return (TextView) this.rootView.findViewById(R.id.news_title);
    }

    @Override // unnamed.AdBannerBase
    public TextView getSubtitleView() {
        return null;
    }

    @Override // unnamed.AdBannerBase
    public TextView getInfoView() {
        return (TextView) this.rootView.findViewById(R.id.news_info);
    }

    public NewsNativeAdView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override // unnamed.AdBannerBase
    public ViewGroup getBannerContainer() {
        return (ViewGroup) this.rootView.findViewById(R.id.news_single_img);
    }

    @Override // unnamed.AdBannerBase
    public ImageView getAdTagView() {
        return (ImageView) this.rootView.findViewById(R.id.ad_tag);
    }

    @Override // unnamed.AdBannerBase
    public View getCloseButton() {
        return this.rootView.findViewById(R.id.close_btn);
    }

    @Override // unnamed.AdBannerBase
    public void bindBannerAd() {
        // The adapter wraps the news_single_img group returned by getBannerContainer.
        setBannerAdapter(new AdBannerContainer(getBannerContainer()));
    }

    @Override // unnamed.AdBannerBase
    @NonNull
    public View getContentView() {
        // Returns the info TextView; the @NonNull promise holds only while the layout contains
        // news_info.
        return getInfoView();
    }
}
