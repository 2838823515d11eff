/*
 * Fetches a content configuration for a content id through ContentNetworkController and hands it
 * to a platform-specific loader, chosen from the config's platform value and the kind of listener
 * that was set. setNativeListener, setInteractionListener and setInfoListener all write the same
 * listenerTarget field, so whichever was called last decides the branch in both callbacks. Callers
 * must set the id, Activity and listener before load(), because the request reads contentId when
 * it is built and the callbacks read activity and listenerTarget when they run. Network failures
 * and platforms with no loader both end at the listener's onLoadedError when it supplies one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.talratra.guang.content.base.model.ContentConfig;
import com.talratra.guang.content.base.model.ContentConfigPlatform;
import com.talratra.guang.content.base.network.ContentNetworkController;

public class ContentConfigLoader implements RequestCallbacks.SuccessListener<ContentConfig>, RequestCallbacks.ErrorListener {

    private final ContentNetworkController networkController;

    private String contentId;
    private Activity activity;
    /**
     * Holds a ContentConfig2, InteractionAdInfo or ContentParams, and its runtime type picks the
     * branch in onSuccess and onError. If none was set, both callbacks do nothing.
     */
    private Object listenerTarget;
    /**
     * Used only by the ContentParams branch. The other branches pass activity, which stays null
     * unless setActivity was called.
     */
    private final Context appContext;

    public ContentConfigLoader(Context context) {
        this.networkController = new ContentNetworkController(context);
        this.appContext = context.getApplicationContext();
    }

    public ContentConfigLoader setInteractionListener(InteractionAdInfo listener) {
        this.listenerTarget = listener;
        return this;
    }

    public ContentConfigLoader setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public void load() {
        // This object is both the success and the error listener, so the result comes back to
        // onSuccess or onError below.
        networkController.getContentConfig(contentId)
                .setSuccessListener(this)
                .setErrorListener(this)
                .execute();
    }

    public ContentConfigLoader setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ContentConfigLoader setNativeListener(ContentConfig2 listener) {
        this.listenerTarget = listener;
        return this;
    }

    @Override
    public void onError(VolleyError error) {
        // A null error yields a fixed fallback message instead of a NullPointerException.
        String msg = error == null ? "系统错误" : error.getMessage();

        // Each listener kind exposes its error listener under a different getter; for
        // ContentConfig2 it is getStyle(). A missing or null listener silently drops the error.
        ContentErrorListener errorListener = null;
        if (listenerTarget instanceof ContentConfig2) {
            errorListener = ((ContentConfig2) listenerTarget).getStyle();
        } else if (listenerTarget instanceof InteractionAdInfo) {
            errorListener = ((InteractionAdInfo) listenerTarget).getErrorListener();
        } else if (listenerTarget instanceof ContentParams) {
            errorListener = ((ContentParams) listenerTarget).getLoadCallback();
        }
        if (errorListener != null) {
            errorListener.onLoadedError(msg);
        }
    }

    public ContentConfigLoader setInfoListener(ContentParams listener) {
        this.listenerTarget = listener;
        return this;
    }

    @Override
    public void onSuccess(ContentConfig contentConfig) {
        // Each branch calls equals on the enum's string, so a null platform matches no branch and
        // ends in the unsupported-platform path.
        String platform = contentConfig.platform;

        if (listenerTarget instanceof ContentConfig2) {
            ContentConfig2 nativeInfo = (ContentConfig2) listenerTarget;

            // In the novel branch the platform must match XIAOMAN or CSJ_NOVEL. For example, a
            // ContentConfig2 listener with a CSJ_VIDEO platform falls to the else branch.
            if (ContentConfigPlatform.XIAOMAN.getPlatform().equals(platform)) {
                SceneLog.logDebug("小满小说 : " + platform);
                ModuleRegistry.getModule(XiaomanNovelLoader.class).loadContent(activity, nativeInfo, contentConfig);
            } else if (ContentConfigPlatform.CSJ_NOVEL.getPlatform().equals(platform)) {
                SceneLog.logDebug("穿山甲小说 : " + platform);
                ModuleRegistry.getModule(ContentSourceProvider.class).loadContent(activity, nativeInfo, contentConfig);
            } else {
                String msg = "小说暂不支持 : " + platform + "平台";
                SceneLog.logErrorWithFile(msg);
                // Reuses onError so that unsupported platforms reach the same error listener, with
                // this message as the text.
                onError(new VolleyError(msg));
            }
        } else if (listenerTarget instanceof InteractionAdInfo) {
            InteractionAdInfo adInfo = (InteractionAdInfo) listenerTarget;

            if (ContentConfigPlatform.CSJ_VIDEO.getPlatform().equals(platform)) {
                SceneLog.logDebug("穿山甲小视屏 : " + platform);
                ModuleRegistry.getModule(CsjAdLoader.class).loadVideo(activity, adInfo, contentConfig);
            } else if (ContentConfigPlatform.KS_VIDEO.getPlatform().equals(platform)) {
                SceneLog.logDebug("快手小视屏 : " + platform);
                ModuleRegistry.getModule(KsAdLoader.class).loadVideo(activity, adInfo, contentConfig);
            } else if (ContentConfigPlatform.KS_SHOP.getPlatform().equals(platform)) {
                SceneLog.logDebug("快手直播电商 : " + platform);
                // KS_SHOP is served by the same KsAdLoader.loadVideo call as KS_VIDEO.
                ModuleRegistry.getModule(KsAdLoader.class).loadVideo(activity, adInfo, contentConfig);
            } else {
                String msg = "视频暂不支持 : " + platform + "平台";
                SceneLog.logErrorWithFile(msg);
                onError(new VolleyError(msg));
            }
        } else if (listenerTarget instanceof ContentParams) {
            ContentParams adInfo = (ContentParams) listenerTarget;

            if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {
                SceneLog.logDebug("百度资讯 : " + platform);
                ModuleRegistry.getModule(BaiduInfoLoader.class).loadInfo(appContext, adInfo, contentConfig);
            } else if (ContentConfigPlatform.CSJ_INFO.getPlatform().equals(platform)) {
                SceneLog.logDebug("穿山甲资讯 : " + platform);
                ModuleRegistry.getModule(CsjAdLoader.class).loadInfo(appContext, adInfo, contentConfig);
            } else {
                String msg = "资讯暂不支持 : " + platform + "平台";
                SceneLog.logErrorWithFile(msg);
                onError(new VolleyError(msg));
            }
        }
    }

}
