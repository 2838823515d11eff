/*
 * Loader used when the matching ad module is not available. Its failure handler only logs an error
 * naming the ad source and scene, pointing at a missing module dependency or appId setup, and it
 * notifies no listener itself.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Locale;

public class EmptyComponentLoader extends BaseComponentLoader {

    public EmptyComponentLoader(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 listener, AdConfig2 adConfig, String slotId) {
        super(context, adSdk, positionConfigItem, listener, adConfig, slotId);
    }

    @Override
    public void onLoadFailed(String errorMsg) {

        String adSource;
        // An empty or "EMPTY" adSource gives no useful name, so the hint names adPlatform instead.
        if (TextUtils.isEmpty(this.adSource) || "EMPTY".equals(this.adSource)) {
            adSource = adPlatform;
        } else {
            adSource = this.adSource;
        }

        // Locale.CHINA fixes the locale used for formatting, so the logged hint does not vary with
        // the device locale.
        String defaultHint = String.format(Locale.CHINA, "%s sceneAdId: %s, positionId: %s, 调用第三方接口失败：请检查是否添加相应广告模块的依赖 : %s, 或检查是否正确配置该模块的appId",
                EmptyComponentLoader.class.getSimpleName(), sceneAdId, this.positionId, adSource);

        YgLog.error(logTag, defaultHint);
    }

    @Override
    public void onLoadAfterInit() {
        super.onLoadAfterInit();
        YgLog.info("dev", " EmptyComponentLoader loadAfterInit " + adSource);
        StringBuilder builder = new StringBuilder();

        builder.append("adSource : ")
                .append(adSource).append(", ")
                .append("adPlatform : ")
                .append(adPlatform).append(", ")
                .append("EmptyComponentLoader");
    }
}
