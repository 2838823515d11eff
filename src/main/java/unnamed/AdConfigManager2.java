/*
 * Runs the startup ad decision for a splash flow. scheduleAd first checks isAdAllowed, whose
 * answer is cached. It then reads pendingDelay: a 0 starts a five-second timer, NO_DELAY finishes
 * at once, and any other value loads an ad slot. setRequestDelay either cuts a running timer short
 * and acts on its argument, or stores it for scheduleAd. A loaded ad's info, or a locally
 * overridden price, is posted through SignedApiClient. The shown end paths go through finishAd or
 * finishWithoutAd, which notify the foreground provider, post a sticky ForegroundEvent and tell
 * the splash provider.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.debug.InformationEdit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 广告配置管理类
 */
public class AdConfigManager2 {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile AdConfigManager2 instance;
    /**
     * Sentinel meaning "finish without loading an ad" in both setRequestDelay and scheduleAd,
     * while 0 in pendingDelay means no delay has been supplied and selects the timer branch.
     */
    public static final long NO_DELAY = -1L;
    /**
     * The ad slot being loaded; requestAd destroys the previous one through cancelRequest before
     * assigning a new one, and the load listener reads it back to get the ad info.
     */
    public AdSlot currentRequest;
    /**
     * Starts at 0 and is written only by setRequestDelay when no timer is waiting; scheduleAd
     * reads it to pick its branch.
     */
    private final AtomicLong pendingDelay = new AtomicLong(0);

    // 定时器Disposable
    private Disposable timerDisposable;

    // 标记定时器是否正在等待
    private AtomicBoolean timerRunning = new AtomicBoolean(false);
    /**
     * Null until isAdAllowed first runs; afterwards that method returns the stored answer for the
     * life of the singleton without re-reading settings or the config URL.
     */
    private Boolean allowedCache;

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private AdConfigManager2() {
    }

    /**
     * Locks only while the instance is still null, then re-checks inside the lock so two racing
     * callers cannot each create one.
     */
    public static AdConfigManager2 getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager2.class) {
                if (instance == null) {
                    instance = new AdConfigManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Checks run in a fixed order: disabled settings give false, a date expiry gives true before
     * the config URL is looked at, then a non-empty config URL or the fourth flag gives false, and
     * anything left gives true.
     */
    public boolean isAdAllowed() {
        if (allowedCache == null) {
            // 检查本地设置
            if (!AppSettings.getInstance().isEnabledAndAllowed()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                allowedCache = false;
                return false;
            }

            // 检查日期到达检测
            if (AppSettings.getInstance().isExpiredByDate()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                allowedCache = true;
                return true;
            }

            String url = ComponentManager.Companion.getInstance().getConfigProvider().getConfigUrl();
            if (!TextUtils.isEmpty(url) || AppSettings.getInstance().isFourthFlagSet()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                allowedCache = false;
                return false;
            }

            allowedCache = true;
        }
        return allowedCache;
    }

    // 设置延迟时间并立即执行
    public void setRequestDelay(long delay) {
        // If scheduleAd's five-second wait is in progress, this call ends it early:
        // setRequestDelay(3000) cancels the timer and runs requestAd(3000), while
        // setRequestDelay(-1) finishes without an ad.
        if (timerRunning.get()) {
            // 如果定时器已经在运行
            timerRunning.set(false);
            // Disposing the timer stops onTimerTick from also finishing the flow after this call
            // has already acted.
            cancelTimer();
            // 立即执行请求
            if (delay != NO_DELAY) {
                requestAd(delay);
            } else {
                finishAd(false, false);
            }
        } else {
            // 如果定时器未运行，保存延迟参数
            pendingDelay.set(delay);
        }
    }

    // 广告请求调度器
    public void scheduleAd() {
        // A false from isAdAllowed skips every delay branch and finishes the flow straight away
        // with no ad.
        if (isAdAllowed()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String log = StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingDelay.get();
            long delay = pendingDelay.get();
            // Zero means setRequestDelay has not supplied a value yet, so the flow waits up to
            // five seconds for one.
            if (delay == 0) {
                // 启动定时器，5秒后执行
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                timerRunning.set(true);
                startDelayTimer();
            } else if (delay == NO_DELAY) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                timerRunning.set(false);
                finishAd(false, false);
            } else {
                // 直接执行
                timerRunning.set(false);
                // The delay is not waited on here; requestAd only passes it on as the ViewState
                // title.
                requestAd(delay);
            }

        } else {
            timerRunning.set(false);
            finishAd(false, false);
        }
    }

    /**
     * 启动定时器
     */
    private void startDelayTimer() {
        // Emits once after 5000 ms on the io scheduler, so onTimerTick and the finish calls it
        // makes run off the main thread; the Disposable is kept so cancelTimer can stop it.
        timerDisposable = Observable.timer(5000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(this::onTimerTick);
    }

    /**
     * Does nothing if no timer was ever started; callers clear timerRunning themselves because
     * this method leaves it untouched.
     */
    public void cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }


    /**
     * Reached only when five seconds pass with no setRequestDelay call, and it takes the separate
     * finishWithoutAd route.
     */
    private void onTimerTick(Long tick) throws Exception {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        timerRunning.set(false);
        finishWithoutAd();
    }

    // 请求广告
    private void requestAd(long delay) {
        // A successful local override sends its own report and returns, so no slot is created;
        // otherwise the old slot is destroyed, a new one is built from the application context and
        // the delay, and it is loaded.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // 尝试本地覆盖
        if (tryLocalOverride()) {
            return;
        }

        cancelRequest();

        ViewState viewState = new ViewState();
        viewState.setContext(AppHelper.getApplication());
        viewState.setTitle(String.valueOf(delay));
        // 创建广告请求管理类
        currentRequest = ComponentManager.Companion.getInstance().getAdProvider().createAdSlot(viewState);
        currentRequest.setListener(new AdStateListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Guards the case where cancelRequest has already cleared the field, and still
                // ends the flow so the splash provider is told.
                if (currentRequest == null) {
                    finishAd(true, false);
                    return;
                }
                AdInfo3 adInfo3 = currentRequest.getAdInfo();
                if (adInfo3 == null) {
                    finishAd(true, false);
                    return;
                }
                // The loaded ad's id, price, source and type are reported; the flow finishes only
                // when that post succeeds or fails.
                sendAdRequest(adInfo3);
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // A load failure ends the flow as an attempted request that produced no ad.
                finishAd(true, false);
            }
        });

        currentRequest.load();
    }

    private boolean tryLocalOverride() {
        // Applies only when FeatureFlags.isNightMode() is true and InformationEdit holds a
        // non-empty value that differs from the decoded sentinel string.
        if (FeatureFlags.isNightMode()) {
            String localPath = InformationEdit.getOverrideValue();
            if (!TextUtils.isEmpty(localPath) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(localPath)) {
                AdInfo3 adInfo = new AdInfo3();
                adInfo.setAdId(StringDecoder.decode(new byte[]{}, new byte[]{}));
                adInfo.setSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                adInfo.setAdType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    // The override value must be a number: "1.5" becomes price 1.5, is sent, and
                    // the method returns true; "abc" throws, and the method returns false so
                    // requestAd loads normally.
                    adInfo.setPrice(Double.parseDouble(localPath));
                } catch (NumberFormatException e) {
                    // 处理字符串无法转换为double的异常
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // 返回false 继续走原有逻辑
                    return false;
                }
                sendAdRequest(adInfo);
                return true;
            }
        }
        return false;
    }

    // 请求广告
    private void sendAdRequest(AdInfo3 adInfo) {
        // Any exception while building the JSON or posting it ends the flow with no ad, so the
        // splash provider is still notified.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getAdId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getPrice());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getSource());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getAdType());
            String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
            String jsonString = jsonObject.toString();
            String log = StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonString;
            // The response and error callbacks carry on the flow; adInfo is captured so its price
            // can be stored on success.
            SignedApiClient.getInstance().postWithTimeout(jsonObject, response -> onRequestSuccess(adInfo, response), error -> onRequestError(error));
        } catch (Exception e) {
            e.printStackTrace();
            finishAd(true, false);
        }
    }


    // 请求成功回调
    private void onRequestSuccess(AdInfo3 adInfo, JSONObject response) {

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Records the flag and the price as text, for example 1.5 is stored as "1.5"; this is the
        // only place finishAd receives isAd true.
        AppSettings.getInstance().setOtherFlag(true);
        AppSettings.getInstance().setStringValue(String.valueOf(adInfo.getPrice()));
        finishAd(true, true);
    }


    // 请求广告网络错误
    private void onRequestError(VolleyError volleyError) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // A network error ends the flow as an attempted request with no ad.
        finishAd(true, false);
    }

    // 完成广告流程
    private void finishAd(boolean fromApi, boolean isAd) {
        // The foreground event is posted before the splash provider hears the result. fromApi is
        // false on the early paths in scheduleAd and setRequestDelay, and true once a load or post
        // has been attempted.
        postForegroundEvent(isAd);

        ComponentManager.Companion
                .getInstance()
                .getSplashProvider()
                .onFinished(fromApi, isAd);
    }

    // 无广告完成广告流程
    private void finishWithoutAd() {
        // Used only by the timer timeout, which reaches onFinishedWithoutAd instead of onFinished.
        postForegroundEvent(false);
        ComponentManager.Companion
                .getInstance()
                .getSplashProvider()
                .onFinishedWithoutAd();
    }

    // 取消请求
    private void cancelRequest() {
        // Destroys the slot and clears the field, so later listener callbacks see null.
        if (currentRequest != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            currentRequest.destroy();
            currentRequest = null;
        }
    }

    // 发送无广告事件
    private void postForegroundEvent(boolean isAd) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String log = StringDecoder.decode(new byte[]{}, new byte[]{}) + isAd;
        ComponentManager.Companion
                .getInstance()
                .getForegroundProvider()
                .notifyForeground();

        // Sticky, so a subscriber that registers after this post still receives the last isAd
        // value.
        EventBus.getDefault().postSticky(new ForegroundEvent(isAd));
    }


}
