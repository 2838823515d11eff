/*
 * Hosts a CpuAdView inside a FrameLayout and relays its events. createView must be called first,
 * since it builds the container and starts the load; the lifecycle and back-key methods do nothing
 * until then. Impressions and errors update the optional loading callback, and content events send
 * counters through StatTracker. Clicks are recorded with AdClickHelper, and most events are also
 * forwarded to the content listener in the request params when one is set. showPending makes the
 * first content impression after a load send one extra show event.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.CpuAdView;

import java.util.Map;

/**
 * 百度 Cpu 视图
 */
public final class BaiduInfoView implements ContentFragmentListener {

    private static final String TAG = "info_baidu_InfoView";
    private final BaiduRequestParams adInfo;
    private CpuAdView cpuAdView;
    private FrameLayout container;
    /**
     * Read at each event rather than captured, so a callback set by setLoading after createView
     * still receives updates.
     */
    private StateCallback loadingCallback;
    /**
     * True from loadAd until the first content impression, then reset so the show event goes out
     * once per load.
     */
    private boolean showPending;

    public BaiduInfoView(final BaiduRequestParams adInfo) {
        this.adInfo = adInfo;
    }

    private void loadAd(final Context context) {
        showPending = true;
        CpuAdView.CpuAdViewInternalStatusListener mCpuAdListener = new CpuAdView.CpuAdViewInternalStatusListener() {

            @Override
            public void onAdImpression(String impressNums) {
                //当前内容中实际展现的总广告条数
                if (loadingCallback != null) {
                    // Either kind of impression reports the same loading state.
                    loadingCallback.changeLoading(4);
                }
                SceneLog.logInfoWithTag(TAG, "impressionAdNums =  " + impressNums);
                AdContentListener contentListener = adInfo.getContentListener();
                if (contentListener != null) {
                    contentListener.onAdImpression(impressNums);
                }
            }

            @Override
            public void onAdClick() {
                SceneLog.logInfoWithTag(TAG, "onAdClick: ");
                AdClickHelper.trackClick(adInfo.getAdId());
                AdContentListener contentListener = adInfo.getContentListener();
                if (contentListener != null) {
                    contentListener.onAdClick();
                }
            }

            @Override
            public void onContentImpression(String impressNums) {
                if (loadingCallback != null) {
                    loadingCallback.changeLoading(4);
                }
                //当前内容中实际展现的总内容条数
                SceneLog.logInfoWithTag(TAG, "impressionContentNums =  " + impressNums);

                // Falls back to 1 when the count string is null or not a number; "3" yields three
                // impression events.
                int size = 1;
                try{
                    size = Integer.parseInt(impressNums);
                }catch (Exception e) {

                }

                if (showPending) {
                    StatTracker.newEvent("Hummer_info_show")
                            .withAdId(adInfo.getAdId())
                            .send();
                    showPending = false;
                }

                // A count of zero or below sends no impression event.
                for (int i = 0; i < size; i++) {
                    StatTracker.newEvent("Hummer_info_impression")
                            .withAdId(adInfo.getAdId())
                            .send();
                }

                AdContentListener contentListener = adInfo.getContentListener();
                if (contentListener != null) {
                    contentListener.onContentImpression(impressNums);
                }
            }

            @Override
            public void onContentClick() {
                SceneLog.logInfoWithTag(TAG, "onContentClick: ");
                StatTracker.newEvent("Hummer_info_click")
                        .withAdId(adInfo.getAdId())
                        .send();
                // Content clicks are both counted as a StatTracker event and recorded with
                // AdClickHelper, while ad clicks only use AdClickHelper.
                AdClickHelper.trackClick(adInfo.getAdId());

                AdContentListener contentListener = adInfo.getContentListener();
                if (contentListener != null) {
                    contentListener.onContentClick();
                }
            }

            @Override
            public void onLpContentStatus(Map<String, Object> data) {
            }

            @Override
            public void loadDataError(String errorMsg) {
                SceneLog.logErrorWithTag(TAG, "loadDataError: " + errorMsg);
                if (loadingCallback != null) {
                    loadingCallback.changeError(0);
                }
                AdContentListener contentListener = adInfo.getContentListener();
                if (contentListener != null) {
                    contentListener.loadDataError(errorMsg);
                }
            }

            @Override
            public void onExitLp() {

            }
        };
        cpuAdView = new CpuAdView(context,
                adInfo.getAppSid(),
                adInfo.getPosId(), adInfo.getChannelId(),
                mCpuAdListener);
        // Data is requested before the view is attached; container is set by createView, the only
        // caller, before this runs.
        cpuAdView.requestData();
        if (null != container) {
            container.addView(cpuAdView);
        }
    }

    public void onPause() {
        if (cpuAdView != null) {
            cpuAdView.onPause();
        }
    }

    public void onResume() {
        if (cpuAdView != null) {
            cpuAdView.onResume();
        }
    }

    public CpuAdView getCpuAdView() {
        return cpuAdView;
    }

    /**
     * Asks the existing view for data again without resetting showPending, so no new show event
     * follows.
     */
    public void reloadData() {
        if (cpuAdView != null) {
            cpuAdView.requestData();
        }
    }

    /**
     * Returns false before createView, so the caller keeps its own back handling.
     */
    public boolean onBackKeyDown(int keyCode, KeyEvent event) {
        if (cpuAdView != null) {
            return cpuAdView.onKeyBackDown(keyCode, event);
        } else {
            return false;
        }
    }

    public void onDestroy() {
        if (cpuAdView != null) {
            cpuAdView.onDestroy();
        }
    }

    /**
     * Each call builds a fresh container and CpuAdView, replacing the references held from any
     * earlier call.
     */
    public View createView(Context context) {
        container = new FrameLayout(context);
        loadAd(context);
        return container;
    }

    @Override
    public void setLoading(StateCallback callback) {
        this.loadingCallback = callback;
    }
}
