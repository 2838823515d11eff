/*
 * Skin for an interaction ad holder: it supplies the layout and looks up each part in rootView on
 * every call. It has no large image. The button view and the clickable view are the same view, so
 * clicks come only from the button, not from the whole card.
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
 * 皮肤3:
 */
public class InteractionStyle3View extends AdViewHolder {

    public InteractionStyle3View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_3;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.des);
    }

    @Override
    public ImageView getLargeImageView() {
        // This skin's layout has no large image view, so callers get null.
        return null;
    }

    @Override
    public ImageView getLittleIconView() {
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
    public View getClickableView() {
        // The same view as getButtonView, so the rest of the card does not take clicks.
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public TextView getCountdownView() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public int getStyleType() {
        return 1;
    }
}
