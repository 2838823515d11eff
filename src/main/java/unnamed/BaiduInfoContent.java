/*
 * Adapts one Baidu IBasicCPUData feed item to the app's ContentInfo interface, passing most
 * getters straight to the wrapped item. A few values are derived: the info type is mapped from the
 * item's type string, the score is scaled to a long, the image URL gets a scheme prefix, and ad
 * items without a brand get a fixed label. Impression and click statistics events carry whatever
 * ContentConfig was last set through setConfig, which is null if it was never called.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.content.base.ContentType;
import com.talratra.guang.content.base.info.InfoType;
import com.talratra.guang.content.base.model.ContentConfig;

import java.util.List;

public final class BaiduInfoContent implements ContentInfo {

    private final IBasicCPUData cpuData;
    /**
     * Mutable, unlike cpuData, and read only by the impression and click handlers.
     */
    private ContentConfig config;

    public BaiduInfoContent(@NonNull IBasicCPUData d) {
        cpuData = d;
    }

    @Override
    public List<String> getImageUrls() {
        return cpuData.getImageUrls();
    }

    @Override
    public String getAppPackageName() {
        return cpuData.getAppPackageName();
    }

    @Override
    public String getAppPermissionUrl() {
        return cpuData.getAppPermissionUrl();
    }

    @Override
    public String getAppPrivacyUrl() {
        return cpuData.getAppPrivacyUrl();
    }

    @Override
    public String getAppPublisher() {
        return cpuData.getAppPublisher();
    }

    @Override
    public String getAppVersion() {
        return cpuData.getAppVersion();
    }

    @Override
    public String getAuthor() {
        return cpuData.getAuthor();
    }

    @Override
    public int getCommentCount() {
        return cpuData.getCommentCounts();
    }

    @Override
    public String getLabel() {
        return cpuData.getLabel();
    }

    @Override
    public String getTitle() {
        return cpuData.getTitle();
    }

    @Override
    public ContentType getType() {
        return ContentType.INFO_BAIDU;
    }

    @Override
    public String getUpdateTime() {
        return cpuData.getUpdateTime();
    }

    @Override
    public int getVideoDuration() {
        return cpuData.getDuration();
    }

    public IBasicCPUData getCpuData() {
        return cpuData;
    }

    @Override
    public boolean isNeedDownloadApp() {
        return cpuData.isNeedDownloadApp();
    }

    @Override
    public String getBrandName() {
        String n = cpuData.getBrandName();
        // An empty or null brand is replaced only for items whose type string is "ad"; news, image
        // and video items return the SDK value unchanged.
        if (TextUtils.isEmpty(n) && getInfoType() == InfoType.Ad) {
            n = "精选推荐";
        }
        return n;
    }

    @Override
    public int getPlayCount() {
        return cpuData.getPlayCounts();
    }

    @Override
    public long getScoreScaled() {
        // Keeps six decimal places as an integer: a score of 0.85 becomes 850000, and 4.1234567
        // rounds to 4123457.
        return Math.round(cpuData.getScore() * 1E06);
    }

    public void setConfig(ContentConfig config) {
        this.config = config;
    }

    @Override
    public List<String> getSmallImageUrls() {
        return cpuData.getSmallImageUrls();
    }

    @Override
    public String getThumbUrl() {
        return cpuData.getThumbUrl();
    }


    @Override
    public String getImageUrl() {
        return "https:" + cpuData.getImage();
    }

    @Override
    public String getHotWord() {
        return cpuData.getHotWord();
    }

    @Override
    public InfoType getInfoType() {
        // Matching ignores case, and a null or unrecognised type string falls through to UNKNOWN.
        String type = cpuData.getType();
        if ("ad".equalsIgnoreCase(type)) {
            return InfoType.Ad;
        }
        if ("news".equalsIgnoreCase(type)) {
            return InfoType.INFO;
        }
        if ("image".equalsIgnoreCase(type)) {
            return InfoType.IMAGE;
        }
        if ("video".equalsIgnoreCase(type)) {
            return InfoType.VIDEO;
        }
        return InfoType.UNKNOWN;
    }

    @Override
    public void onImpression(View view) {
        StatTracker.newEvent("Hummer_info_impression").withConfig(config).send();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The same config tags both the click event and the duration tracker.
        StatTracker.newEvent("Hummer_info_click").withConfig(config).send();
        ActivityDurationTracker.setContentConfig(config);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
