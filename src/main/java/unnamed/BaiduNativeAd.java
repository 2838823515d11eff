/*
 * Adapts a Baidu NativeResponse to BaseNativeAd: title, text, icon, brand and image getters read
 * straight from the wrapped response, while registerClickViews hands views to the Baidu SDK and
 * turns its click and exposure callbacks into handleClick, recordImpression and reportExposure.
 * Video responses get a player view that is built once and cached in nativeView. The context from
 * the constructor is used only for that video view. registerViewClick probes BaseNativeAd by
 * reflection and, when the probe fails, falls back to the list-based registration.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度原生广告素材的包装
 */
public class BaiduNativeAd extends BaseNativeAd<NativeResponse> {

    /**
     * Used only to build the video view; getAdvancedView returns null while it is null.
     */
    private Context context;
    /**
     * Created lazily by getAdvancedView and reused on later calls.
     */
    public XNativeView nativeView;

    public BaiduNativeAd(Context context, NativeResponse nativeResponse, AdEventListener2 adEventListener2) {
        super(nativeResponse, adEventListener2);
        setContext(context);
    }

    /**
     * Hands back the wrapped response as Object; each caller casts it back to NativeResponse.
     */
    public static Object unwrapResponse(BaiduNativeAd ad) {
        return ad.adData;
    }

    @Override
    public String getTitle() {
        return ((NativeResponse) unwrapResponse(this)).getTitle();
    }

    @Override
    public String getDesc() {
        return ((NativeResponse) unwrapResponse(this)).getDesc();
    }

    @Override
    public List<String> getImageUrls() {

        // Built only once: later calls return the same list, even if it came out empty.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            // A single image URL wins; the multi-picture list is used only when that URL is empty,
            // so the two are never merged.
            if (!TextUtils.isEmpty(((NativeResponse) unwrapResponse(this)).getImageUrl())) {
                imageUrls.add(((NativeResponse) unwrapResponse(this)).getImageUrl());
            } else if (((NativeResponse) unwrapResponse(this)).getMultiPicUrls() != null && ((NativeResponse) unwrapResponse(this)).getMultiPicUrls().size() > 0) {
                imageUrls.addAll(((NativeResponse) unwrapResponse(this)).getMultiPicUrls());
            }
        }
        return imageUrls;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public String getSourceName() {
        return "baidu";
    }

    @Override
    public String getAdTagUrl() {
        YgLog.info(null, "baidu getAdTagUrl : " + ((NativeResponse) unwrapResponse(this)).getBaiduLogoUrl());
        return ((NativeResponse) unwrapResponse(this)).getBaiduLogoUrl();
    }

    @Override
    public int getLogoResId() {
        return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup outerView, @NonNull List<View> clickableViews) {
        // Without a wrapped response or any clickable view, nothing is registered.
        if (((NativeResponse) unwrapResponse(this)) == null) {
            return;
        }
        if (clickableViews == null || clickableViews.size() <= 0) {
            return;
        }

        final View targetView;
        // With no outer view, the first clickable view stands in: the view itself when it is a
        // ViewGroup, otherwise its parent, otherwise nothing.
        if (outerView == null) {
            View firstView = clickableViews.get(0);
            if (firstView instanceof ViewGroup) {
                outerView = (ViewGroup) firstView;
                targetView = outerView;
            } else if (firstView.getParent() != null) {
                outerView = (ViewGroup) firstView.getParent();
                targetView = outerView;
            } else {
                targetView = null;
                outerView = null;
            }
        } else {
            // This resolved view is the one later passed to recordImpression on exposure.
            targetView = outerView;
        }
        ((NativeResponse) unwrapResponse(this)).registerViewForInteraction(outerView, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {//设置点击事件回调
            @Override
            public void onAdClick() {
                YgLog.warn(null, "handleClick");
                // Baidu's click callback is forwarded to the base class click handling.
                handleClick();
            }

            @Override
            public void onAdUnionClick() {
                YgLog.warn(null, "onAdUnionClick");
            }

            @Override
            public void onADExposed() {//曝光回调
                YgLog.warn(null, "recordImpression");
                ((NativeResponse) unwrapResponse(BaiduNativeAd.this)).recordImpression(targetView);
                // Runs after the Baidu recordImpression call, so both the SDK and the base class
                // receive each exposure.
                reportExposure();
            }

            @Override
            public void onADExposureFailed(int i) {
            }

            @Override
            public void onADStatusChanged() {//状态变化时回调
                YgLog.warn(null, "onADStatusChanged");
            }
        });

    }

    @Override
    public boolean isDownloadAd() {
        // Action type 2 is taken as a download ad; it decides the button text below.
        return ((NativeResponse) unwrapResponse(this)).getAdActionType() == 2;
    }

    @Override
    public String getBrandName() {
        return ((NativeResponse) unwrapResponse(this)).getBrandName();
    }

    @Override
    public String getIconUrl() {
        return ((NativeResponse) unwrapResponse(this)).getIconUrl();
    }


    @Override
    public String getButtonText() {
        // Picks the download or the detail string resource; reading it needs SceneAdSdk's
        // application.
        int type = isDownloadAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return SceneAdSdk.getApplication().getResources().getString(type);
    }

    @Override
    public View getAdvancedView() {
        // Not treated as video unless it has a non-empty video URL and a positive duration.
        if (TextUtils.isEmpty(((NativeResponse) unwrapResponse(this)).getVideoUrl()) || ((NativeResponse) unwrapResponse(this)).getDuration() <= 0) {
            YgLog.info(null, "baidu getAdvancedView 不是视屏类型");
            return null;
        }

        if (context == null) {
            YgLog.warn(null, "baidu getAdvancedView context 不能为空");
            return null;
        }
        // Created and rendered only on the first call; the same view is returned afterwards, so
        // these settings are applied once.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(0xFF888888);
            nativeView.setProgressBackgroundColor(0xFF000000);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(((NativeResponse) unwrapResponse(this)));
            nativeView.render();
        }
        return nativeView;
    }

    @Override
    public void release() {

    }

    @Override
    public void registerViewClick(@NonNull ViewGroup outerView, @NonNull View clickableView) {
        // Starts true so that, when the probe succeeds, this method registers nothing.
        boolean hasNewMethod = true;
        // 判断是不是能用新的方式调用
        try {
            // Only checks that a two-argument method named lilll1 exists; it is never invoked.
            BaseNativeAd.class.getDeclaredMethod("lilll1", new Class[]{ViewGroup.class, List.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            hasNewMethod = false;
        }
        // Fallback: the single view is wrapped in a list and registered as above, which makes it
        // the only clickable view.
        if (!hasNewMethod) {
            YgLog.warn(null, "该版本主SDK，不支持仅素材可点击");
            List<View> list = new ArrayList<>();
            list.add(clickableView);
            registerClickViews(outerView, list);
        }
    }
}
