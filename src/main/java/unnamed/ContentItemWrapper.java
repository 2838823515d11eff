/*
 * Adapts a BaiduInfoContent to the list adapter's multi-item entity and to ContentInfo, passing
 * nearly every getter straight to the wrapped object. The one derived value is getItemType, which
 * picks a layout from the wrapped object's IBasicCPUData by its type string, video URL and image
 * counts. Clicks and impressions are forwarded to the wrapped object, and clicks are also reported
 * to Sensors Data auto-tracking.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.content.base.ContentType;
import com.talratra.guang.content.base.info.InfoType;

import java.util.List;

public class ContentItemWrapper implements MultiItemEntity, ContentInfo {
    /**
     * 多图 cpu信息类型
     */
    public static final int ITEM_TYPE_MULTI_IMAGE = 0;

    /**
     * 视频 cpu信息类型
     */
    public static final int ITEM_TYPE_VIDEO = 1;

    /**
     * 单图 cpu信息类型
     */
    public static final int ITEM_TYPE_SINGLE_IMAGE = 2;

    /**
     * 百度信息流内容类存储
     */
    private final BaiduInfoContent wrapped;

    /**
     * 构造方法
     * @param baiduInfoContent 百度信息流内容类
     */
    public ContentItemWrapper( BaiduInfoContent baiduInfoContent) {
        // The reference is stored without a null check, so a null argument makes every later
        // getter throw NullPointerException.
        this.wrapped = baiduInfoContent;
    }

    @Override
    public List<String> getImageUrls() {
        return wrapped.getImageUrls();
    }

    @Override
    public String getAppPackageName() {
        return wrapped.getAppPackageName();
    }

    @Override
    public String getAppPermissionUrl() {
        return wrapped.getAppPermissionUrl();
    }

    @Override
    public String getAppPrivacyUrl() {
        return wrapped.getAppPrivacyUrl();
    }

    @Override
    public String getAppPublisher() {
        return wrapped.getAppPublisher();
    }

    @Override
    public String getAppVersion() {
        return wrapped.getAppVersion();
    }

    @Override
    public String getAuthor() {
        return wrapped.getAuthor();
    }

    @Override
    public int getCommentCount() {
        return wrapped.getCommentCount();
    }

    @Override
    public int getItemType() {
        // Needs non-null CPU data with a non-null type string, because type.equals is called on it
        // directly.
        IBasicCPUData cpuData = wrapped.getCpuData();
        String type = cpuData.getType();
        List<String> images = cpuData.getImageUrls();
        List<String> smallImages = cpuData.getSmallImageUrls();
        // Checks run in order and the first match wins. The first decoded type alone means video,
        // but the second counts as video only with a non-empty video URL. Otherwise at least 3
        // images in either list means multi-image, and exactly 1 in either list means
        // single-image. For example, 1 small and 5 large images give multi-image, because the size
        // check of 3 or more runs first.
        if(type.equals( StringDecoder.decode(new byte[]{}, new byte[]{}))
                || (type.equals( StringDecoder.decode(new byte[]{}, new byte[]{}))
                && !TextUtils.isEmpty(cpuData.getVUrl()))){
            // 视频
            return ITEM_TYPE_VIDEO;
        }else if ((smallImages != null && smallImages.size() >= 3)
                || (images != null && images.size() >= 3)) {
            // 多图
            return ITEM_TYPE_MULTI_IMAGE;
        }else if((smallImages != null && smallImages.size() == 1)
                || (images != null && images.size() == 1)) {
            // 单图
            return ITEM_TYPE_SINGLE_IMAGE;
        } else {
            // Null or empty lists, or 2 images in each list, land here and are shown as
            // multi-image.
            return ITEM_TYPE_MULTI_IMAGE;
        }
    }

    @Override
    public String getLabel() {
        return wrapped.getLabel();
    }

    @Override
    public String getTitle() {
        return wrapped.getTitle();
    }

    @Override
    public ContentType getType() {
        return wrapped.getType();
    }

    @Override
    public String getUpdateTime() {
        return wrapped.getUpdateTime();
    }

    @Override
    public int getVideoDuration() {
        return wrapped.getVideoDuration();
    }

    /**
     * Gives callers the wrapped object itself, for data that the ContentInfo interface does not
     * expose.
     */
    public BaiduInfoContent getSource() {
        return wrapped;
    }

    @Override
    public boolean isNeedDownloadApp() {
        return wrapped.isNeedDownloadApp();
    }

    @Override
    public String getBrandName() {
        return wrapped.getBrandName();
    }

    @Override
    public int getPlayCount() {
        return wrapped.getPlayCount();
    }

    @Override
    public long getScoreScaled() {
        return wrapped.getScoreScaled();
    }

    @Override
    public List<String> getSmallImageUrls() {
        return wrapped.getSmallImageUrls();
    }

    @Override
    public String getThumbUrl() {
        return wrapped.getThumbUrl();
    }

    @Override
    public String getImageUrl() {
        return wrapped.getImageUrl();
    }

    @Override
    public String getHotWord() {
        return wrapped.getHotWord();
    }

    @Override
    public InfoType getInfoType() {
        return wrapped.getInfoType();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The wrapped content handles the click before Sensors Data records it.
        wrapped.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onImpression(View view) {
        // Impressions go only to the wrapped content, with no analytics call here.
        wrapped.onImpression(view);

    }
}
