package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** A view that draws a native ad: its layout and views, and the ad material it is given. */
public interface AdViewHandle {
    int getLayoutId();

    ViewGroup getBannerContainer();

    <T extends ViewGroup> T getRootLayout();

    Context getContext();

    TextView getTitleView();

    TextView getAppNameView();

    ImageView getIconView();

    ImageView getImageView();

    ImageView getNativeImageView();

    View getCtaView();

    View getAdLabelView();

    void setInteractive(boolean interactive);

    void setViewClickable(boolean viewClickable);

    void setMediaEnabled(boolean enabled);

    /** Draws the ad's material into the views and registers them with the ad. */
    void setNativeDate(BaseNativeAd<?> ad);
}
