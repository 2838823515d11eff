/*
 * Wraps two UMShareAPI calls for the WEIXIN platform and turns their listener callbacks into
 * ResultCallback calls. deleteWeixinOauth removes the stored authorization and reports success
 * with a null result. fetchWeixinUserInfo requests platform profile data and copies entries from
 * the returned map into an UpdateInfo passed to onSuccess. In both, cancel maps to onCancel,
 * errors go to onError with a message string, and onStart does nothing. A null callback makes
 * every event a no-op.
 */
package unnamed;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeixinAuthHelper {

    /**
     * delete weixin authorize info
     */
    public static void deleteWeixinOauth(Activity activity, final ResultCallback callback) {
        // UMShareAPI.get obtains the SDK instance for this activity. The outcome arrives later
        // through the anonymous listener, not as a return value.
        UMShareAPI shareAPI = UMShareAPI.get(activity);
        shareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (callback != null) {
                    // A delete returns no data, so success is reported with null.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    // The error code and throwable are dropped; only a fixed message from
                    // StringDecoder is passed on.
                    callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        });
    }

    /**
     * Results reach the callback asynchronously through the listener, so the method returns before
     * any field of UpdateInfo is known.
     */
    public static void fetchWeixinUserInfo(Activity activity, final ResultCallback callback) {
        UMShareAPI shareAPI = UMShareAPI.get(activity);
        shareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (callback != null) {
                    // Each field is looked up by a key produced by StringDecoder. map.get returns
                    // null for an absent key, so a missing entry leaves that field null instead of
                    // failing the whole result.
                    UpdateInfo info = new UpdateInfo();
                    info.appName = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    info.md5 = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    info.minVersion = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    info.fileSize = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    info.downloadUrl = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    info.releaseNotes = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    info.updateTime = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    info.apkPath = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    info.packageName = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    info.title = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    info.versionName = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    // The message is built from decoded text, the error code i, more decoded text,
                    // and then the throwable's message, or an empty string when throwable is null.
                    callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{})
                            + i
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + (throwable != null ? throwable.getMessage() : ""));
                }
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        });
    }
}
