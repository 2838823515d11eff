/*
 * Picks a banner render from the provider's style type and exposes it through getRender. Style 1
 * builds the template render, which extends AdViewHolder; any other value builds the default
 * render, which extends AdBannerBase. Both inner renders pass every view lookup through to the
 * shared AdViewProvider. They hand the provider the base class's rootView in their constructor and
 * again in initRenderListener, then install an AdvancedBannerRender over the provider's banner
 * container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.syhsdk.router.banner.AdvancedBannerRender;

public class BannerAdView {

    private final AdViewProvider provider;
    /**
     * Typed as BaseNativeAdRender so that either base class's subclass can be stored here.
     */
    private final BaseNativeAdRender render;

    public BannerAdView(@NonNull Context context, ViewGroup root, @NonNull AdViewProvider adViewProvider) {
        this.provider = adViewProvider;
        // Example: style type 1 gives the template render, while 0, 2 or any other value gives the
        // default render.
        if (adViewProvider.getStyleType() == 1){
            render = new TemplateBannerRender(context,root);
        }else {
            render = new DefaultBannerRender(context,root);
        }
    }

    public BaseNativeAdRender getRender() {
        return render;
    }

    /**
     * An inner, non-static class, so it can reach the enclosing provider that is assigned before
     * the render is built.
     */
    public class TemplateBannerRender extends AdViewHolder{
        public TemplateBannerRender(Context context,ViewGroup mBanner) {
            super(context,mBanner);
            // rootView comes from the base class constructor, so the provider receives it before
            // any view lookup is delegated.
            provider.setRootView(rootView);
        }

        @Override
        public TextView getTitleView() {
            return provider.getTitleView();
        }

        @Override
        public TextView getDeveloperView() {
            // The template render supplies no developer view; the default render does not override
            // this method.
            return null;
        }

        @Override
        public ImageView getIconView() {
            return provider.getIconView();
        }

        @Override
        public void initRenderListener() {
            provider.setRootView(rootView);
            // The banner container is looked up on the provider, so the provider's root view is
            // set on the line before.
            setRenderListener(new AdvancedBannerRender(getBannerContainer()));
        }

        @Override
        public ViewGroup getBannerContainer() {
            return provider.getBannerContainer();
        }

        @Override
        public TextView getAppNameView() {
            return provider.getAppNameView();
        }

        @NonNull
        @Override
        public View getCtaView() {
            return provider.getCtaView();
        }

        @Override
        public ImageView getAdLogoView() {
            return provider.getAdLogoView();
        }

        @Override
        public int getLayoutResId() {
            return provider.getLayoutResId();
        }

        @Override
        public TextView getDescriptionView() {
            return provider.getDescriptionView();
        }

        @Override
        public View getClickableView() {
            return provider.getClickableView();
        }

        @Override
        public ImageView getMediaView() {
            return provider.getMediaView();
        }

    }
    /**
     * Delegates the same lookups as the template render but builds on AdBannerBase and leaves the
     * developer view to that base class.
     */
    public class DefaultBannerRender extends AdBannerBase{
        public DefaultBannerRender(Context context,ViewGroup mBanner) {
            super(context,mBanner);
            provider.setRootView(rootView);
        }

        @Override
        public TextView getTitleView() {
            return provider.getTitleView();
        }

        @Override
        public ImageView getIconView() {
            return provider.getIconView();
        }

        @Override
        public void initRenderListener() {
            provider.setRootView(rootView);
            // Same ordering as the template render: set the provider's root view first, then wrap
            // its banner container.
            setRenderListener(new AdvancedBannerRender(getBannerContainer()));
        }

        @Override
        public ViewGroup getBannerContainer() {
            return provider.getBannerContainer();
        }

        @Override
        public TextView getAppNameView() {
            return provider.getAppNameView();
        }

        @NonNull
        @Override
        public View getCtaView() {
            return provider.getCtaView();
        }

        @Override
        public ImageView getAdLogoView() {
            return provider.getAdLogoView();
        }

        @Override
        public int getLayoutResId() {
            return provider.getLayoutResId();
        }

        @Override
        public TextView getDescriptionView() {
            return provider.getDescriptionView();
        }

        @Override
        public View getClickableView() {
            return provider.getClickableView();
        }

        @Override
        public ImageView getMediaView() {
            return provider.getMediaView();
        }

    }
}
