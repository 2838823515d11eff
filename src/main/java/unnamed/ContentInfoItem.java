/*
 * Adapts a ContentInfo to the InfoItem that list rows read, forwarding each call to the wrapped
 * entry without caching, so every value is read from the entry at the time of the call. Some names
 * differ from the entry's: the type comes from getInfoType, the image list from the small image
 * URLs, the fallback image from getImageUrl and isAppAd from isNeedDownloadApp.
 */
package unnamed;

import android.view.View;

import com.talratra.guang.content.base.info.InfoType;

import java.util.List;

/** A content entry of the feed's list: the values its row shows, read from the entry. */
public class ContentInfoItem implements InfoItem {
    /**
     * The constructor does not check for null; a null entry makes every call throw
     * NullPointerException.
     */
    private final ContentInfo info;

    public ContentInfoItem(ContentInfo info) {
        this.info = info;
    }

    public InfoType getType() {
        return info.getInfoType();
    }

    public String getTitle() {
        return info.getTitle();
    }

    public String getLabel() {
        return info.getLabel();
    }

    public String getAuthor() {
        return info.getAuthor();
    }

    public String getUpdateTime() {
        return info.getUpdateTime();
    }

    public int getVideoDuration() {
        return info.getVideoDuration();
    }

    public int getPlayCount() {
        return info.getPlayCount();
    }

    public List<String> getImageUrls() {
        return info.getImageUrls();
    }

    public List<String> getImageList() {
        return info.getSmallImageUrls();
    }

    public String getFallbackImage() {
        return info.getImageUrl();
    }

    /** The ad's advertiser (or app) name. */
    public String getExplain() {
        return info.getBrandName();
    }

    public boolean isAppAd() {
        return info.isNeedDownloadApp();
    }

    public String getAppVersion() {
        return info.getAppVersion();
    }

    public String getAppPublisher() {
        return info.getAppPublisher();
    }

    public String getAppPrivacyUrl() {
        return info.getAppPrivacyUrl();
    }

    public String getAppPermissionUrl() {
        return info.getAppPermissionUrl();
    }

    /**
     * The tap goes to the entry itself, with the row's view.
     */
    public void onClick(View view) {
        info.onClick(view);
    }
}
