/*
 * Adapts a Kuaishou KsNativeAd to the BaseNativeAd interface. The content getters forward to the
 * wrapped ad. registerInteraction turns the SDK's click and show events into notifyAdClicked and
 * notifyAdShown. registerClickableView uses reflection to decide whether to fall back to
 * registering only the action view.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.talratra.guang.adsource.kuaishousource.R;

import java.util.ArrayList;
import java.util.List;

public class KuaishouNativeMaterial extends BaseNativeAd<KsNativeAd> {

    public KuaishouNativeMaterial(KsNativeAd ksNativeAd, AdEventListener2 listener) {
        super(ksNativeAd, listener);
    }

    @Override
    public String getDescription() {
        return nativeAd.getAdDescription();
    }

    @Override
    public int getAdTagResId() {
        return R.drawable.ygsdk_kuaishou_ad_tag;
    }

    public KsNativeAd getKsNativeAd() {
        return nativeAd;
    }

    @Override
    public void registerInteraction(@NonNull ViewGroup container, @NonNull List<View> views) {

        // Nothing is registered when the ad is null or no views are given.
        if (nativeAd != null && views != null && views.size() > 0) {
            // A null container is derived from the first view: the view itself when it is a
            // ViewGroup, otherwise its parent. When neither applies, the container stays null.
            if (container == null) {
                View view = views.get(0);
                if (view instanceof ViewGroup) {
                    container = (ViewGroup) view;
                } else if (view.getParent() != null) {
                    container = (ViewGroup) view.getParent();
                }
            }
            nativeAd.registerViewForInteraction(container, views, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    notifyAdClicked();
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    notifyAdShown();
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                }
            });
        }

    }

    @Override
    public List<String> getImageUrls() {
        // The URL list is built on the first call and cached, so later calls return the same list
        // even if the ad had no images.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<KsImage> ksImages = nativeAd.getImageList();
            if (ksImages != null) {
                {
                    for (KsImage image : ksImages) {
                        imageUrls.add(image.getImageUrl());
                    }
                }
            }
        }

        return imageUrls;
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getAppIconUrl();
    }

    @Override
    public String getActionText() {
        String btnTxt = nativeAd.getActionDescription();
        // An empty action description is replaced by the default button text.
        return TextUtils.isEmpty(btnTxt) ? "查看详情" : btnTxt;
    }

    @Override
    public String getSourceName() {
        return nativeAd.getAdSource();
    }

    @Override
    public View getVideoView() {
        KSAdVideoPlayConfigImpl config = new KSAdVideoPlayConfigImpl();
        // The video view is created with sound off.
        config.setVideoSoundEnable(false);
        return nativeAd.getVideoView(SceneAdSdk.getApplication(), config);
    }

    @Override
    public void registerClickableView(@NonNull ViewGroup parent, @NonNull View action) {
        boolean supportClickableViewsMethod = false;
        try {
            // Probes BaseNativeAd for a two-argument method taking a ViewGroup and a List. When it
            // exists, nothing is registered here.
            BaseNativeAd.class.getDeclaredMethod("lilll1", ViewGroup.class, List.class);
            supportClickableViewsMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Without that method, only the action view is registered as clickable, through
        // registerInteraction with the given parent as container.
        if (!supportClickableViewsMethod) {
            YgLog.warn(null, "该版本主SDK，不支持仅素材可点击");
            List<View> clickViews = new ArrayList<>();
            clickViews.add(action);

            registerInteraction(parent, clickViews);
        }
    }

    @Override
    public String getAppName() {
        return nativeAd.getAppName();
    }

    @Override
    public String getPlatformName() {
        return "KuaiShou";
    }

    @Override
    public void release() {

    }

    @Override
    public boolean isInteractionAd() {
        return nativeAd.getInteractionType() == 1;
    }
}
