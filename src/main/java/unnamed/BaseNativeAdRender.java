/*
 * Fills a native ad layout from ad data and hands the views back to the ad for registration.
 * Subclasses supply the layout id and the views. The constructor inflates the layout and picks a
 * render listener, and the setters and setExtraMaterialInfo prepare state. setNativeDate then
 * writes the text, icon, CTA and image, notifies the listener, adds a shake layer when enabled,
 * tags the container and registers the containers and clickable views with the ad.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talratra.guang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseNativeAdRender implements AdViewHandle {

    public static final boolean enabledByDefault = true;
    public static final boolean disabledByDefault = false;

    private String developerName;
    private String appName;

    public ViewGroup bannerContainer;
    public AdCallback renderListener;
    private boolean shakeEnabled;
    public boolean interactive;
    public boolean viewClickable;
    public boolean mediaEnabled;
    private int adStyle;

    private Context appContext;

    /**
     * getLayoutId and getNativeImageView are called from this base constructor, so subclass
     * overrides run before subclass fields are initialised and must not depend on them.
     */
    public BaseNativeAdRender(Context context, ViewGroup group) {
        appContext = context.getApplicationContext();
        // Inflated against group for its layout params but not attached; attaching is left to the
        // caller.
        bannerContainer = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), group, false);
        initRenderListener();
    }

    private String resolveTitle(BaseNativeAd<?> ad){
        String title = ad.getTitle();
        return TextUtils.isEmpty(title) ? resolveDefaultName() : title;
    }

    private String resolveDescription(BaseNativeAd<?> ad){
        String description = ad.getDescription();
        return TextUtils.isEmpty(description) ? resolveDefaultName() : description;
    }

    /**
     * appName wins when non-empty, otherwise developerName; both stay null until
     * setExtraMaterialInfo supplies them.
     */
    private String resolveDefaultName(){
        return !TextUtils.isEmpty(appName) ? appName : developerName;
    }

    private void addShakeLayerFallback(){
        YgLog.debug(null, "外部自渲染没有预留摇一摇的位置，保底添加一个，防止不合规");
        ViewGroup container = this.getBannerContainer();
        // Measured size and position are known only after layout, so the overlay is added in the
        // first global layout pass; removing the listener first stops it from running again.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The container must have a ViewGroup parent by then, since the overlay goes into
                // that parent rather than into the container.
                ViewGroup parent = (ViewGroup) container.getParent();

                View shakeLayer = LayoutInflater.from(container.getContext())
                        .inflate(
                                R.layout.yg_sdk_layout_shake_layer,
                                parent,
                                false
                        );
                parent.addView(shakeLayer, new ViewGroup.LayoutParams(
                        container.getMeasuredWidth(),
                        container.getMeasuredHeight()
                ));

                shakeLayer.setX(container.getX());
                shakeLayer.setY(container.getY());
            }
        });

    }

    public void setExtraMaterialInfo(Map<String, String> materialInfo) {
        // A null or empty map keeps the earlier names; a map without one of the keys sets that
        // name to null.
        if (materialInfo != null && materialInfo.size() > 0) {
            appName = materialInfo.get("app_name");
            developerName = materialInfo.get("developer_name");
            YgLog.debug("dev", "渲染前，设置额外素材信息，AppName：" + appName + "，companyName：" + developerName);
        }
    }

    public void setRenderListener(AdCallback listener) {
        renderListener = listener;
    }

    public void setShakeEnabled(boolean enabled) {
        shakeEnabled = enabled;
    }

    public void initRenderListener() {
        ImageView imageView = getNativeImageView();
        // With no native image view the listener stays null unless setRenderListener is called
        // later.
        if (imageView != null) {
            setRenderListener(new NativeImageBinder(imageView));
        }
    }

    public TextView  getDescriptionView(){
        return null;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Nullable
    public ViewGroup getShakeContainer() {
        return null;
    }

    public void addIfNotNull(List<View> viewList, View view) {
        if (view != null) {
            viewList.add(view);
        }
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    @Override
    public void setViewClickable(boolean viewClickable) {
        this.viewClickable = viewClickable;
    }

    @Override
    public <T extends ViewGroup> T getRootLayout() {
        return (T) bannerContainer;
    }

    /**
     * Collects the CTA, container, image, app name, title and ad label views in that order,
     * skipping nulls; the base getImageView returns null, so the image is included only when a
     * subclass overrides it.
     */
    public List<View> getClickableViews() {
        List<View> clickViews = new ArrayList<>();
        addIfNotNull(clickViews, getCtaView());
        addIfNotNull(clickViews, getBannerContainer());
        addIfNotNull(clickViews, getImageView());
        addIfNotNull(clickViews, getAppNameView());
        addIfNotNull(clickViews, getTitleView());
        addIfNotNull(clickViews, getAdLabelView());
        return clickViews;
    }

    @Override
    public void setMediaEnabled(boolean enabled) {
        mediaEnabled = enabled;
    }

    public AdCallback getRenderListener() {
        return renderListener;
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> ad) {
        YgLog.info(null, "BaseNativeAdRender setNativeDate");
        if (ad == null) {
            return;
        }
        TextView appNameView = getAppNameView();
        if (appNameView != null) {
            // The view from getAppNameView receives the ad's description, falling back to appName
            // or developerName when the description is empty.
            appNameView.setText(resolveDescription(ad));
        }
        TextView descriptionView = getDescriptionView();
        if (descriptionView != null) {
            String source = ad.getSource();
            if (TextUtils.isEmpty(source)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(source);
            }
        }
        // A non-zero resource id takes precedence over an icon URL; with neither, the icon view is
        // hidden.
        if (ad.getIconResId() != 0) {
            ImageView iconView = getIconView();
            if (iconView != null) {
                iconView.setImageResource(ad.getIconResId());
            }
            ViewUtils.showView(iconView);
        } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
            ImageView iconView = getIconView();
            if (iconView != null) {
                ImageLoader.getInstance().displayImage(ad.getIconUrl(), iconView, ImageOptions.defaultOptions());
            }
            ViewUtils.showView(iconView);
        } else {
            ViewUtils.hideView(getIconView());
        }
        View ctaView = getCtaView();
        if (ctaView instanceof TextView) {
            ((TextView) ctaView).setText(ad.getCtaText());
        }

        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setText(resolveTitle(ad));
        }

        AdCallback renderListener = this.renderListener;
        if (renderListener != null) {
            // The listener runs after the text views are filled and before the shake layer and
            // main image are set.
            renderListener.onAdResult(ad);
        }

        if (shakeEnabled) {
            ViewGroup container = getShakeContainer();
            // A subclass shake container gets the layer inflated directly into it; without one,
            // only ad style 51 gets the overlay from addShakeLayerFallback, and other styles get
            // no shake layer.
            if (container != null) {
                LayoutInflater.from(container.getContext()).inflate(
                        R.layout.yg_sdk_layout_shake_layer,
                        container,
                        true
                );
            } else if (adStyle == 51) {
                addShakeLayerFallback();
            }
        }
        ImageView imageView = getImageView();
        if (imageView != null) {
            String imgUrl = ad.getImageUrl();
            // An empty image URL falls back to the first entry of getImageUrls; if both are
            // missing, the view turns INVISIBLE and keeps its space in the layout.
            if (TextUtils.isEmpty(imgUrl)) {
                List<String> imageUrlList = ad.getImageUrls();
                if (imageUrlList != null && imageUrlList.size() > 0) {
                    imgUrl = imageUrlList.get(0);
                }
            }
            if (imgUrl != null) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imgUrl, imageView, ImageOptions.defaultOptions());
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        ViewGroup bannerContainer = getBannerContainer();
        // Both tags can later be read back from the container view alone: its layout id and this
        // renderer.
        bannerContainer.setTag(R.id.tag_layout_id, getLayoutId());
        bannerContainer.setTag(R.id.tag_native_render, this);
        List<View> clickableViews = getClickableViews();
        // getRootLayout returns bannerContainer unless overridden, so both registered containers
        // are then the same view.
        ViewGroup container = getRootLayout();

        ad.setRenderer(this);
        ad.registerContainers(bannerContainer, container);
        ad.registerClickableViews(bannerContainer, clickableViews);
    }

}
