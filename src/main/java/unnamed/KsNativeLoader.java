/*
 * Loads a native ad through the ad SDK's load manager and keeps only the first returned ad. loadAd
 * posts the request through postToMain instead of running it inline. On success the callback
 * stores the ad, its media extra info and a KuaishouNativeMaterial wrapper that carries the
 * listener, then announces the load. Errors and empty results are reported as load failures, and
 * getAdInfo works only after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手平台的 Native 广告 ADN 实现。
 */
public class KsNativeLoader extends BaseNativeLoader {

    /**
     * Null until onNativeAdLoad receives a non-empty list.
     */
    private KsNativeAd ksNativeAd;

    public KsNativeLoader(Context context, PersonalizedAdSdk kitPlatform, PositionConfigBean
            .PositionConfigItem positionItem, AdEventListener2 listener, AdConfig2 adConfig,
                          String codeSlot) {
        super(context, kitPlatform, positionItem, listener, adConfig, codeSlot);
    }

    @Override
    public boolean isBiddingSupported() {
        return true;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads the private mAdInfo field by reflection. If the field is missing,
        // NoSuchFieldException is passed to the caller.
        Field field = ksNativeAd.getClass().getDeclaredField("mAdInfo");
        field.setAccessible(true);
        return (AdInfo) field.get(ksNativeAd);
    }

    @Override
    public void loadAd() {
        postToMain(this::requestNativeAd);
    }

    @Override
    public void showAd(Activity activity) {
        showLoadedAd();
    }

    private void requestNativeAd() {
        KsAdSDK.getLoadManager().loadNativeAd(getAdRequestBuilder().build(),
                new KsLoadManager.NativeAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        YgLog.info(tag, "KuaiShouLoader3 onError");
                        notifyLoadFailed();
                        String errMsg = i + "-" + s;
                        reportError(errMsg);
                    }

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                        // A null list, an empty list or a null first entry all count as failure,
                        // and any further entries are ignored.
                        if (list == null || list.isEmpty() || list.get(0) == null) {
                            notifyLoadFailed();
                            String errMsg = "获取快手展示对象为空";
                            reportError(errMsg);
                            return;
                        }
                        ksNativeAd = list.get(0);
                        setMediaExtraInfo(ksNativeAd.getMediaExtraInfo());
                        nativeAdWrapper = new KuaishouNativeMaterial(ksNativeAd, listener);
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }
                });
    }
}
