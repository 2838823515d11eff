/*
 * Exposes the views of one native ad layout, each getter returning a child of rootView found by
 * id, while getLayoutId names the layout. The constructor also styles the marquee view with a
 * display style and two color arrays. Every visibility change runs the base handling and then
 * stops the marquee animation.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.AdMarqueeView;

public class AdStyle28ViewHolder extends AdBannerBase {

    private final View adMarqueeView;

    public AdStyle28ViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
        // rootView must be non-null once super(...) returns; the null check covers a layout
        // without this id, and the cast assumes the found view is an AdMarqueeView.
        adMarqueeView = rootView.findViewById(R.id.adMarqueeView);
        if (adMarqueeView != null) {
            ((AdMarqueeView) adMarqueeView).setAdMarqueeViewStyle(3);
            ((AdMarqueeView) adMarqueeView).setMultiColors(new int[]{0xff3adcff, 0xfff74dff, 0xff49ff41},
                    new int[]{0xffff5959, 0xfff3ff32, 0xff4bfffc});
        }
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.tv_ad_desc);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.tv_ad_icon);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public TextView getButtonView() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Runs whether isVisible is true or false, and only after super has handled the change.
        ViewUtils.stopAnimation(adMarqueeView);
    }

    @NonNull
    @Override
    public View getButtonClickTarget() {
        // Same view as getButtonView, so one view both shows the button text and takes the click.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_28;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public void onAdReady() {

    }

    @Override
    public ImageView getBanner2View() {
        // Always null: this holder offers no second banner view.
        return null;
    }

}
