/*
 * A base wrapper over a platform's native ad object. Subclasses override a few material getters
 * and registerClickViews, and every alias getter and register method funnels into those few, so
 * one override covers all callers. Events flow from the platform wrapper through notifyShow and
 * notifyClick to the ExposureCallback and the AdEventListener2. destroyAd detaches both of them.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad's material (title, texts, images, platform) over the platform's own ad object, which
 * a render draws into its views. The platform wrappers register the views that react to clicks and
 * report the show and clicks through {@link #notifyShow()} and {@link #notifyClick()}.
 */
public abstract class BaseNativeAd<T> {
    /**
     * nativeAd and adData both hold the same platform object passed to the constructor.
     */
    public T nativeAd;
    public T adData;
    public List<String> imageUrls;
    protected AdEventListener2 listener;
    private ExposureCallback exposureCallback;
    private BaseNativeAdRender renderer;
    /**
     * Set by the first notifyShow and never cleared, so one instance reports at most one show,
     * even after its listener is replaced.
     */
    private boolean shown;

    public BaseNativeAd(T nativeAd, AdEventListener2 listener) {
        this.nativeAd = nativeAd;
        this.adData = nativeAd;
        this.listener = listener;
    }

    // ---- the material ----

    public String getTitle() {
        // The title defaults to getAppName(), so a subclass that only supplies the app name still
        // shows a title.
        return getAppName();
    }

    public String getDescription() {
        return getDesc();
    }

    public String getDesc() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public int getIconResId() {
        return 0;
    }

    /**
     * Never returns null: when imageUrls is unset, a new empty list is returned, and adding to it
     * does not change the ad.
     */
    public List<String> getImageUrls() {
        return imageUrls != null ? imageUrls : new ArrayList<>();
    }

    /**
     * The first image URL, or null when there are none.
     */
    public String getImageUrl() {
        List<String> urls = getImageUrls();
        return urls.isEmpty() ? null : urls.get(0);
    }

    public String getButtonText() {
        return getActionText();
    }

    public String getActionText() {
        return null;
    }

    /**
     * getCtaText calls getButtonText, which calls getActionText, so overriding getActionText feeds
     * all three.
     */
    public String getCtaText() {
        return getButtonText();
    }

    public String getSource() {
        return getSourceName();
    }

    /**
     * getSource, getSourceName and getPlatformName all end at getSdkName.
     */
    public String getSourceName() {
        return getSdkName();
    }

    public String getSdkName() {
        return null;
    }

    public String getPlatformName() {
        return getSdkName();
    }

    public String getBrandName() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getDiscountInfo() {
        return null;
    }

    public String getAdTagUrl() {
        return null;
    }

    public int getAdTagResId() {
        return getLogoResId();
    }

    public int getLogoResId() {
        return 0;
    }

    public boolean isInteractionTypeDownload() {
        return isDownloadAd();
    }

    public boolean isDownloadAd() {
        return false;
    }

    public boolean isInteractionAd() {
        return false;
    }

    public View getAdView() {
        return null;
    }

    public View getVideoView() {
        return getAdView();
    }

    /**
     * getAdvancedView calls getVideoView, which calls getAdView; all three return null unless a
     * subclass overrides one of them.
     */
    public View getAdvancedView() {
        return getVideoView();
    }

    // ---- the views ----

    public void registerClickViews(@NonNull ViewGroup outerView, @NonNull List<View> clickableViews) {
    }

    /**
     * Like every register method below, this ends in registerClickViews, which does nothing here
     * until a platform subclass overrides it.
     */
    public void registerClickableViews(ViewGroup container, List<View> views) {
        registerClickViews(container, views);
    }

    public void registerInteraction(@NonNull ViewGroup container, @NonNull List<View> views) {
        registerClickViews(container, views);
    }

    /** Registers the ad's container, inside the render's root layout, as clickable. */
    public void registerContainers(ViewGroup container, ViewGroup rootLayout) {
        // Only the container is marked clickable. The root layout, when given, serves as the outer
        // view; otherwise the container fills both roles.
        List<View> views = new ArrayList<>();
        views.add(container);
        registerClickViews(rootLayout != null ? rootLayout : container, views);
    }

    public void registerViewClick(@NonNull ViewGroup outerView, @NonNull View clickableView) {
        List<View> views = new ArrayList<>();
        views.add(clickableView);
        registerClickViews(outerView, views);
    }

    public void registerClickableView(@NonNull ViewGroup parent, @NonNull View action) {
        registerViewClick(parent, action);
    }

    public void registerViewOnly(@NonNull ViewGroup nativeAdRoot, @NonNull View interactionView) {
        registerViewClick(nativeAdRoot, interactionView);
    }

    public void setRenderer(BaseNativeAdRender renderer) {
        this.renderer = renderer;
    }

    // ---- the events ----

    /** The listener that hears this ad's show and clicks. */
    public void registerListener(AdEventListener2 listener) {
        this.listener = listener;
    }

    public void setExposureCallback(ExposureCallback callback) {
        this.exposureCallback = callback;
    }

    /** The platform showed the ad: reported once. */
    public void notifyShow() {
        if (shown) {
            return;
        }
        // The flag is set before the callbacks run, so a notifyShow re-entered from onExposed or
        // onAdShowed returns early.
        shown = true;
        if (exposureCallback != null) {
            exposureCallback.onExposed();
        }
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    /**
     * Clicks are not de-duplicated: each call reaches the listener.
     */
    public void notifyClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void handleClick() {
        notifyClick();
    }

    public boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
        return false;
    }

    public void release() {
        destroyAd();
    }

    /**
     * Afterwards, notifyShow still sets shown but reports to no one, and clicks are dropped;
     * registerListener can attach a new listener.
     */
    public void destroyAd() {
        listener = null;
        exposureCallback = null;
    }

    public void notifyAdClicked() {
        notifyClick();
    }

    public void notifyAdShown() {
        notifyShow();
    }

    public void reportExposure() {
        notifyShow();
    }
}
