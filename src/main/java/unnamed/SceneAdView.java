/*
 * Binds the AdBannerBase template to a single native-ad layout. Each getter finds its slot by id
 * in rootView on every call, with no caching, and returns null where the layout lacks that id.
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

public class SceneAdView extends AdBannerBase {

    public SceneAdView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_1;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getSubtitleView() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public void initAdViews() {
        // Wraps the advanced view container so banner content is placed inside it.
        attachBannerContainer(new AdBannerContainer(getBannerContainer()));
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getDefaultButton() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ImageView getLogoView() {
        // This layout has no logo slot, so callers must handle null here.
        return null;
    }

    @NonNull
    @Override
    public View getClickableView() {
        // The default button also serves as the click target. The NonNull promise holds only if
        // the layout contains default_btn.
        return getDefaultButton();
    }

    @Override
    public TextView getDiscountTag() {
        return rootView.findViewById(R.id.discount_tag);
    }
}
