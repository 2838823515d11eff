/*
 * Each getter delegates down a chain of alternative names that ends in null, or in 0 for the
 * layout and style ids. A subclass overrides whichever link its layout uses, and every name above
 * that link then answers the same. The ad result and the render callbacks are passed on to the
 * parent class.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The base of the ad layouts: the inflated layout ({@link #rootView}) and the views a layout may
 * offer, each under every name the layouts use for it. A layout overrides the getters of the views
 * it has; a getter it does not override falls back to the next name for the same view, and finally
 * to none.
 */
public abstract class AdBannerBase extends BaseNativeAdRender {
    /**
     * Starts as the parent's bannerContainer; reassigning it changes what getBannerContainer and
     * getAdView return.
     */
    public ViewGroup rootView;

    public AdBannerBase(Context context, ViewGroup parent) {
        super(context, parent);
        rootView = bannerContainer;
    }

    @Override
    public ViewGroup getBannerContainer() {
        // Falls back to bannerContainer once rootView has been set to null.
        return rootView != null ? rootView : bannerContainer;
    }

    /**
     * getLayoutId reads getLayoutResId, which reads getLayoutRes, which is 0 here.
     */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return getLayoutRes();
    }

    public int getLayoutRes() {
        return 0;
    }

    public int getStyleType() {
        return 0;
    }

    /**
     * getViewType reads getStyleType, which is 0 unless overridden.
     */
    public int getViewType() {
        return getStyleType();
    }

    public TextView getTitleView() {
        return getTitle();
    }

    public TextView getTitle() {
        return null;
    }

    /**
     * The description, desc, sub-title and subtitle names all end at getSubTitle. Overriding
     * getSubtitleView, for example, also changes getDescriptionView and getDescView, but not
     * getSubTitle.
     */
    public TextView getDescriptionView() {
        return getDescView();
    }

    public TextView getDescView() {
        return getSubTitleView();
    }

    public TextView getSubTitleView() {
        return getSubtitleView();
    }

    public TextView getSubtitleView() {
        return getSubTitle();
    }

    public TextView getSubTitle() {
        return null;
    }

    /**
     * Five links lead from the call-to-action view down to getDefaultButton. Only this first link
     * returns View rather than TextView, so an override of it may return any view.
     */
    public View getCtaView() {
        return getButtonView();
    }

    public TextView getButtonView() {
        return getClickButton();
    }

    public TextView getClickButton() {
        return getActionButton();
    }

    public TextView getActionButton() {
        return getBottomButton();
    }

    public TextView getBottomButton() {
        return getDefaultButton();
    }

    public TextView getDefaultButton() {
        return null;
    }

    /**
     * The ad label chain runs through the tag and logo names to getLogoView.
     */
    public View getAdLabelView() {
        return getAdTagView();
    }

    public ImageView getAdTagView() {
        return getTagView();
    }

    public ImageView getTagView() {
        return getAdTag();
    }

    public ImageView getAdTag() {
        return getAdLogoView();
    }

    public ImageView getAdLogoView() {
        return getLogoView();
    }

    public ImageView getLogoView() {
        return null;
    }

    public ImageView getIconView() {
        return getIcon();
    }

    public ImageView getIcon() {
        return getLittleIconView();
    }

    public ImageView getLittleIconView() {
        return getSecondaryIconView();
    }

    public ImageView getSecondaryIconView() {
        return getExtraIcon();
    }

    public ImageView getExtraIcon() {
        return null;
    }

    /**
     * The large image, banner image and secondary image names all end at getExtraImage;
     * getNativeImageView below stands alone.
     */
    public ImageView getImageView() {
        return getMediaView();
    }

    public ImageView getMediaView() {
        return getLargeImageView();
    }

    public ImageView getLargeImageView() {
        return getBanner2View();
    }

    public ImageView getBanner2View() {
        return getSecondaryImage();
    }

    public ImageView getSecondaryImage() {
        return getExtraImage();
    }

    public ImageView getExtraImage() {
        return null;
    }

    public ImageView getNativeImageView() {
        return null;
    }

    /**
     * The app name and info names end at getDeveloperView; getContentView also reads getInfoView,
     * so overriding getInfoView changes both.
     */
    public TextView getAppNameView() {
        return getInfoView();
    }

    public TextView getInfoView() {
        return getDeveloperView();
    }

    public TextView getDeveloperView() {
        return null;
    }

    public View getClickableView() {
        return getButtonClickTarget();
    }

    public View getButtonClickTarget() {
        return getActionView();
    }

    public View getActionView() {
        return null;
    }

    public View getCloseView() {
        return getCloseButton();
    }

    public View getCloseButton() {
        return null;
    }

    public TextView getCountdownView() {
        return getCountdownText();
    }

    public TextView getCountdownText() {
        return null;
    }

    public ViewGroup getShakeContainer() {
        return getShakeGroup();
    }

    public ViewGroup getShakeGroup() {
        return null;
    }

    /**
     * Returns rootView directly, without the bannerContainer fallback that getBannerContainer has.
     */
    public View getAdView() {
        return rootView;
    }

    public TextView getExtraText() {
        return getSecondaryText();
    }

    public TextView getSecondaryText() {
        return getTertiaryText();
    }

    public TextView getTertiaryText() {
        return null;
    }

    public TextView getDiscountView() {
        return getDiscountTag();
    }

    public TextView getDiscountTag() {
        return null;
    }

    /**
     * Empty hooks; a layout overrides the ones it needs.
     */
    public void applyCorner() {
    }

    public void bindBannerImage() {
    }

    public void fillBanner() {
    }

    public void initAdViews() {
    }

    public void loadBanner() {
    }

    public void onAdReady() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onAdResult(BaseNativeAd<?> ad) {
        // The ad goes straight to the parent's setNativeDate.
        setNativeDate(ad);
    }

    // The layouts hand their render listener over under these names.

    public void bindImageWithRadius(AdCallback callback) {
        // Each of these six setters passes its callback unchanged to setRenderListener, so calling
        // any one of them has the same effect.
        setRenderListener(callback);
    }

    public void setBannerCorner(AdCallback callback) {
        setRenderListener(callback);
    }

    public void setBannerAdapter(AdCallback callback) {
        setRenderListener(callback);
    }

    public void attachBannerContainer(AdCallback callback) {
        setRenderListener(callback);
    }

    public void bindAdContent(AdCallback callback) {
        setRenderListener(callback);
    }

    public void setBannerContainer(AdCallback callback) {
        setRenderListener(callback);
    }

    public void bindBannerAd() {
    }

    public View getContentView() {
        return getInfoView();
    }
}
