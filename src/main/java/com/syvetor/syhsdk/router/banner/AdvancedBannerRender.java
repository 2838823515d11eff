package com.syvetor.syhsdk.router.banner;

import android.view.View;
import android.view.ViewGroup;

import unnamed.AdBannerContainer;
import unnamed.BaseNativeAd;

/**
 * Draws a native ad into the app's own banner layout: the ad's own view (a video) when it has one,
 * else its first image.
 */
public class AdvancedBannerRender extends AdBannerContainer {
    private final ViewGroup container;

    public AdvancedBannerRender(ViewGroup container) {
        super(container);
        this.container = container;
    }

    @Override
    public void onAdResult(BaseNativeAd<?> ad) {
        View advanced = ad != null ? ad.getAdvancedView() : null;
        if (advanced != null && container != null) {
            // A view can have only one parent; addView throws if the view is still attached
            // elsewhere.
            if (advanced.getParent() instanceof ViewGroup) {
                ((ViewGroup) advanced.getParent()).removeView(advanced);
            }
            // Clears the previous ad or the base's layout before adding the new view.
            container.removeAllViews();
            container.addView(advanced, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        // A null ad, an ad without its own view, or no container: the base draws the ad's image.
        super.onAdResult(ad);
    }
}
