/*
 * Describes one feed entry to the views that render it: its text, images, type and counts, the app
 * details of a download ad, and hooks the views call when the entry is shown or tapped. The
 * default methods let an implementation override only what its source provides.
 */
package unnamed;

import android.view.View;

import com.talratra.guang.content.base.ContentType;
import com.talratra.guang.content.base.info.InfoType;

import java.util.List;

/** An entry of a content feed (BaiduInfoContent, ContentItemWrapper): what the feed's views show of it. */
public interface ContentInfo {

    String getTitle();

    String getAuthor();

    String getLabel();

    ContentType getType();

    InfoType getInfoType();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getUpdateTime();

    int getVideoDuration();

    int getCommentCount();

    String getAppPackageName();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    String getAppPublisher();

    String getAppVersion();

    void onImpression(View view);

    void onClick(View view);

    /**
     * An entry is no app-download ad unless overridden, and the default getters below give empty
     * strings or zero, never null.
     */
    default boolean isNeedDownloadApp() {
        return false;
    }

    default String getBrandName() {
        return "";
    }

    default int getPlayCount() {
        return 0;
    }

    default long getScoreScaled() {
        return 0;
    }

    default String getThumbUrl() {
        return "";
    }

    default String getImageUrl() {
        return "";
    }

    default String getHotWord() {
        return "";
    }
}
