/*
 * Loads Baidu CPU content for one channel through NativeCPUManager, configured from
 * ContentAdParams, and reports to a ContentLoadListener. Each returned item is wrapped as
 * BaiduInfoContent carrying the params' config. loadNews sends a request and posts retryLoad on
 * the main thread after the timeout plus one second. Either SDK callback clears the handler, which
 * cancels that pending retry. If the constructor returns early (params null or empty appId),
 * cpuManager stays null and loadNews does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BaiduCpuNewsLoader {

    private NativeCPUManager cpuManager;
    private Handler mainHandler;
    /**
     * retryCount is pre-incremented before each loadAd and passed as its first argument; onAdError
     * decrements it again.
     */
    private int requestTimeoutMillis, retryCount = 0;
    private int currentPage;
    private boolean pendingShow;

    public BaiduCpuNewsLoader(Context context, ContentAdParams params, ContentLoadListener listener) {

        // Returning here leaves mainHandler and cpuManager null, and currentPage is still 0 when
        // it is logged.
        if (params == null) {

            SceneLog.logDebug("百度资讯: params = null" + currentPage);
            return;
        }

        this.mainHandler = new Handler(Looper.getMainLooper());
        this.currentPage = params.getChannelIdNumber();
        String appId = params.getSourceId();
        this.requestTimeoutMillis = params.getTimeout();

        // An empty appId is reported to the listener, and no manager is created, so later loadNews
        // calls only log.
        if (TextUtils.isEmpty(appId)) {
            if (listener != null) {
                listener.onLoadedContentError("请在后台配置资源位(百度appId)");
            }
            SceneLog.logErrorWithTag("info_baidu", "请在后台配置资源位(百度appId)");
            return;
        }

        // The flag stays set after the constructor returns, so the show event fires for the first
        // load that completes with the flag still set.
        pendingShow = true;

        NativeCPUManager.CPUAdListener cpuAdListener = new NativeCPUManager.CPUAdListener() {

            @Override
            public void onLpCustomEventCallBack(HashMap<String, Object> map, NativeCPUManager.DataPostBackListener postBackListener) {

            }

            @Override
            public void onAdError(String s, int i) {

                // Removes the delayed retryLoad, so a request that has already failed is not sent
                // again.
                mainHandler.removeCallbacksAndMessages(null);

                SceneLog.logDebug("百度资讯: onAdError：" + currentPage);
                SceneLog.logErrorWithTag("info_baidu", "请求错误无内容&广告" + i + " : " + s);

                if (listener != null) {
                    // A host-resolution failure is shown as a network message; any other message,
                    // including null or empty, is passed through unchanged.
                    if (!TextUtils.isEmpty(s) && s.contains("java.net.UnknownHostException: Unable to resolve host")) {
                        listener.onLoadedContentError("网络错误,请稍候重试");
                    } else {
                        listener.onLoadedContentError(s);
                    }
                }

                retryCount--;
            }

            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {

                mainHandler.removeCallbacksAndMessages(null);

                SceneLog.logDebug("百度资讯: onAdLoaded：" + currentPage);
                /*请求成功，相关的数据结构为一个list，长度不定 */
                if (list != null && !list.isEmpty()) {

                    List<ContentInfo> averageCpuInfoBeans = new ArrayList<>();

                    for (IBasicCPUData basicCPUData : list) {
                        BaiduInfoContent cpuInfoBean = new BaiduInfoContent(basicCPUData);
                        // Each item gets the same config from params, which the show event below
                        // also uses.
                        cpuInfoBean.setConfig(params.getConfig());
                        averageCpuInfoBeans.add(cpuInfoBean);
                    }

                    // Sent at most once per loader instance, on the first non-empty result.
                    if (pendingShow) {

                        StatTracker.newEvent("Hummer_info_show")
                                .withConfig(params.getConfig())
                                .send();

                        pendingShow = false;
                    }

                    if (listener != null) {
                        // The channel number is passed as a string key, the same for every page
                        // loaded by this instance.
                        listener.onLoadedContent(String.valueOf(currentPage), averageCpuInfoBeans);
                    }
                } else if (listener != null) {
                    // A null list and an empty list are both reported as "no content".
                    listener.onLoadedContentError("无内容");
                }
            }

            @Override
            public void onExitLp() {

            }
        };

        cpuManager = new NativeCPUManager(context, appId, cpuAdListener);
        cpuManager.setPageSize(params.getPageSize());
        cpuManager.setRequestTimeoutMillis(params.getTimeout());
        cpuManager.setRequestParameter(params.buildAdRequest());
    }

    private void retryLoad() {

        SceneLog.logDebug("百度资讯: 超时还未拿到配置，开始重试：" + currentPage);
        // Decrement then pre-increment resends the same number as the timed-out request: after
        // loadNews, retryCount is 1, it drops to 0 and loadAd receives 1 again.
        retryCount--;
        // No new timeout is posted here, so each loadNews call triggers at most one retry.
        cpuManager.loadAd(++retryCount, currentPage, true);
    }

    public void loadNews() {

        if (cpuManager == null) {

            SceneLog.logDebug("百度资讯: mNativeManager = null" + currentPage);
            return;
        }

        cpuManager.loadAd(++retryCount, currentPage, true);

        // 超时仍未回调时重新请求
        mainHandler.postDelayed(this::retryLoad, requestTimeoutMillis + 1000);
    }
}
