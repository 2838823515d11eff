/*
 * Maps one native ad layout onto the getters its base class declares, each returning a child of
 * rootView found by id. These include a countdown text and a second banner image. When ad data is
 * set, the base binding runs first and the second banner image is then bound from the same data.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class AdStyle4ViewHolder extends AdViewHolder {

    public AdStyle4ViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.des);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.little_icon);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.banner_container);
    }

    @Override
    public TextView getButtonView() {
        return rootView.findViewById(R.id.btn);
    }

    @NonNull
    @Override
    public View getButtonClickTarget() {
        // Same view as getButtonView, so one view carries the button text and takes the click.
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_4;
    }

    @Override
    public int getStyleType() {
        return 1;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public TextView getCountdownView() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public ImageView getBanner2View() {
        return rootView.findViewById(R.id.banner_2);
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> adNativeData) {
        super.setNativeDate(adNativeData);
        // Looked up on each call; a layout without the banner_2 id yields null, and the extra
        // image is then skipped.
        ImageView view = getBanner2View();
        if (view != null) {
            // A new NativeImageBinder is made on each call and given the same ad data the base
            // class received.
            new NativeImageBinder(view)
                    .onAdResult(adNativeData);
        }
    }
}
