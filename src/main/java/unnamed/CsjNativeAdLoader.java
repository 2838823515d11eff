/*
 * Adapts a CSJ TTNativeAd to the BaseNativeAd interface. Getters read title, description, icon,
 * images, button text and source from the SDK object, filling defaults where it returns nothing.
 * registerClickViews hands views to the SDK and routes its click and show callbacks to notifyClick
 * and notifyShow; registerViewOnly uses that path as a fallback, and destroyAd releases the SDK
 * ad.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adsource.csjsource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CsjNativeAdLoader extends BaseNativeAd<TTNativeAd> {

    public AdLoader loader;


    @Override
    public String getSdkName() {
        return "CSJ";
    }

    public CsjNativeAdLoader(TTNativeAd ad, AdEventListener2 adEventListener, AdLoader loader2) {
        super(ad, adEventListener);
        this.loader=loader2;
    }

    @Override
    public boolean isInteractionTypeDownload() {
        // True only when the SDK reports its download interaction type.
        return nativeAd.getInteractionType() == com.bytedance.sdk.openadsdk.TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDescription() {
        return nativeAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        TTImage icon = nativeAd.getIcon();
        if (icon != null) {
            return icon.getImageUrl();
        }
        return null;
    }

    @Override
    public String getButtonText() {
        String btnText = nativeAd.getButtonText();
        // Null or empty button text falls back to a fixed default label.
        if (TextUtils.isEmpty(btnText)) {
            return "查看详情";
        }
        return btnText;
    }

    @Override
    public String getSource() {
        return nativeAd.getSource();
    }

    @Override
    public String getDiscountInfo() {
        //电商广告的优惠信息
        String discountInfo = "";
        // Any failure is swallowed and leaves the empty string: with no ecom_info entry the cast
        // yields null and optString throws, and a non-JSONObject value fails the cast.
        Map<String, Object> mediaExtraInfo = nativeAd.getMediaExtraInfo();
        if (mediaExtraInfo != null) {
            try {
                JSONObject otherJsonObject = (JSONObject) mediaExtraInfo.get("ecom_info");
                discountInfo = otherJsonObject.optString("discount_info");
            } catch (Exception e) {

            }

        }
        return discountInfo;
    }

    @Override
    public List<String> getImageUrls() {
        // Built once on the first call and kept in imageUrls; later calls return that same list.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<TTImage> imageList = nativeAd.getImageList();
            if (imageList != null) {
                for (TTImage image : imageList) {
                    imageUrls.add(image.getImageUrl());
                }
            }
        }
        return imageUrls;
    }

    @Override
    public void destroyAd() {
        try {
            // Exceptions from the SDK destroy are ignored so teardown does not fail the caller.
            nativeAd.destroy();
        } catch (Exception e) {

        }
    }

    @Override
    public View getAdView() {
        return nativeAd.getAdView();
    }

    @Override
    public int getAdTagResId() {
        return R.drawable.ygsdk_csj_ad_tag;
    }

    @Override
    public void registerViewOnly(@NonNull ViewGroup nativeAdRoot, @NonNull View iViewInteractionView) {
        boolean hasMethod = false;
        // Looks up by reflection whether BaseNativeAd declares a method of that name taking
        // (ViewGroup, List); if it does, nothing is registered here, otherwise the interaction
        // view alone is registered through registerClickViews.
        try {
            BaseNativeAd.class.getDeclaredMethod("lilll1", ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (!hasMethod) {
            YgLog.warn(null, "该版本主SDK，不支持仅素材可点击");
            ArrayList<View> viewList = new ArrayList<>();
            viewList.add(iViewInteractionView);
            registerClickViews(nativeAdRoot, viewList);
        }
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup nativeAdRoot, @NonNull List<View> ctaViews) {
        // Nothing is registered when there is no ad or no click view.
        if (nativeAd == null || ctaViews == null || ctaViews.size() <= 0) {
            return;
        }

        // 未传入容器时，使用第一个点击控件（本身为 ViewGroup 时）或其父控件作为容器
        if (nativeAdRoot == null) {
            // If the first view is neither a ViewGroup nor attached to a parent, the root stays
            // null and is passed on as is.
            View cta0 = ctaViews.get(0);
            if (cta0 instanceof ViewGroup) {
                nativeAdRoot = (ViewGroup) cta0;
            } else if(cta0.getParent() != null) {
                nativeAdRoot = (ViewGroup) cta0.getParent();
            }
        }

        // Both lists copy the caller's list, so the same views act as click and creative views and
        // later changes to the caller's list do not reach the SDK.
        ArrayList<View> clickViews = new ArrayList<>(ctaViews);
        ArrayList<View> creativeViews = new ArrayList<>(ctaViews);

        //设置下载监听
        nativeAd.setDownloadListener(new CsjDownloadListener());
        nativeAd.registerViewForInteraction(nativeAdRoot, clickViews, creativeViews, new
                com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // Ordinary and creative clicks both end in notifyClick, so listeners
                        // cannot tell them apart.
                        notifyClick();
                    }

                    @Override
                    public void onAdCreativeClick(View view,
                                                  com.bytedance.sdk.openadsdk.TTNativeAd ad) {
                        notifyClick();
                    }

                    @Override
                    public void onAdShow(com.bytedance.sdk.openadsdk.TTNativeAd ad) {
                        notifyShow();
                    }
                });
    }
}
