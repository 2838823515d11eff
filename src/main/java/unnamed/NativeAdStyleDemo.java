/*
 * Reference native ad style that maps the views of one layout onto the slots BaseAdView asks for.
 * It cannot be created, because its constructor throws after calling super. The title, action
 * button, ad tag and close button come from the layout. The cover, icon and news title slots are
 * left empty.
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
 * NativeAdStyleDemo
 * <p>
 * 示例样式，只供参考，构造时直接抛出异常
 */
public class NativeAdStyleDemo extends BaseAdView {

    /**
     * super runs first, so whatever BaseAdView's constructor does happens before the exception is
     * thrown.
     */
    public NativeAdStyleDemo(Context context, ViewGroup parent) {
        super(context, parent);
        throw new IllegalStateException("DemoNativeAdStyle 只提供参考，不能直接使用");
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mRootView.findViewById(R.id.advanced_view_container);
    }

    /**
     * Returning null means this style supplies no cover image view.
     */
    @Override
    public ImageView getCoverView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return mRootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getNewsTitleView() {
        return null;
    }

    @Override
    public TextView getActionButton() {
        return mRootView.findViewById(R.id.default_btn);
    }

    @NonNull
    @Override
    public View getClickableView() {
        return getActionButton();
    }

    @Override
    public ImageView getAdTagView() {
        return mRootView.findViewById(R.id.ad_tag);
    }

    @Override
    public View getCloseView() {
        return mRootView.findViewById(R.id.close_btn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_2;
    }

    /**
     * The banner adapter gets only the container here; it gets no corner size, unlike
     * NewsNativeAdStyle.
     */
    @Override
    public void renderBanner() {
        setBannerAdapter(new BannerAdapter(getBannerContainer()));//新的创建banner
    }
}
