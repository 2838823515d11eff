/*
 * Binds an ad layout whose bottom button pulses continuously, mapping the holder's view getters
 * onto ids in that layout. The button is looked up once and cached, the other getters call
 * findViewById on each call, and getLogoView returns null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle8Holder extends AdViewHolder {

    private final TextView bottomButton;

    public InteractionStyle8Holder(Context context, ViewGroup contentView) {
        super(context, contentView);

        // rootView must already exist here, so the superclass constructor has to set it before
        // this line runs.
        bottomButton = rootView.findViewById(R.id.bottom_btn);

        // Scales from 90% to 105% of the button's size around its centre. With a 200 ms duration
        // and REVERSE mode, one grow-and-shrink pulse takes 400 ms, and it repeats forever.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.9f, 1.05f, 0.9f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public TextView getSubTitle() {
        return rootView.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getIcon() {
        return rootView.findViewById(R.id.icon);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getBottomButton() {
        return bottomButton;
    }

    @NonNull
    @Override
    public View getClickableView() {
        // Only the bottom button is returned as the clickable view, not the whole card.
        return getBottomButton();
    }

    @Override
    public ImageView getAdTag() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_8;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public TextView getTitle() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public TextView getCountdownText() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }
}
