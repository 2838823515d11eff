package unnamed;

import android.app.Activity;

/** The SDK service that shows interstitial ads, looked up through the service locator. */
public interface InterstitialAdService {
    /**
     * The interstitial is shown over the activity that is passed in.
     */
    void showInterstitial(Activity activity, boolean preLoadIfNeed, InterstitialCallback callback);
}
