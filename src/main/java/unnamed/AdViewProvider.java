package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** The app's own layout for a native ad: its style and the views the ad is drawn into. */
public interface AdViewProvider {
    /** 1 for a template layout, anything else for the default banner. */
    int getStyleType();

    int getLayoutResId();

    /**
     * Receives the root view of the app's layout, the one named by getLayoutResId.
     */
    void setRootView(View rootView);

    ViewGroup getBannerContainer();

    TextView getTitleView();

    TextView getDescriptionView();

    TextView getAppNameView();

    ImageView getIconView();

    ImageView getMediaView();

    ImageView getAdLogoView();

    View getCtaView();

    View getClickableView();
}
