/*
 * Contract for an ad backend: it is initialised with a context and config, returns banner,
 * interstitial and splash objects for an activity, loads images with a fallback, and opens web
 * pages or schemes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public interface AdProvider {
    void initSdk(Context context, AdConfig config);

    @Nullable
    BannerAd getBannerAd(Activity activity);

    @Nullable
    ProfitRemindDialog getInterstitialAd(Activity activity);

    void loadImage(String url, ImageView view, Drawable fallback);

    @Nullable
    FloatDialog getSplashAd(Activity activity);

    @Nullable
    void openWebPage(Context context, RewardInfo info, String url);

    @Nullable
    void openScheme(Context context, String scheme);
}
