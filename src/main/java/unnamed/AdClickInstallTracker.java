/*
 * Keeps a list of app packages from ad clicks, persists it in MMKV as JSON, and polls on one
 * background HandlerThread until each app is installed or its entry expires. trackClick feeds
 * addPendingApp, and startScan resumes scanning entries restored from storage; both act only when
 * isPrivacyPureMode() returns true. ensureScanning starts the thread once and posts an immediate
 * scan. Each pass reports newly installed apps as installed through AdExposureReporter, drops
 * expired and installed entries, saves the map, and reposts itself every minute while entries
 * remain. The map is shared by caller threads and the scan thread, and every access goes through a
 * method synchronized on the tracker.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdClickInstallTracker {
    private static final String LOG_TAG = "AD_CLICK_INSTALL_STATISTICS";
    private static final String PACK_NAMES_KEY = "AD_CLICK_INSTALL_APP_PACK_NAMES";
    private static final String STATISTICS_KEY = "AD_CLICK_INSTALL_STATISTICS";
    /**
     * Touched from the caller and the scan thread; guarded by this tracker's lock.
     */
    private final Map<String, PendingAppInfo> pendingApps = new HashMap<>();
    private final MMKV storage = MmkvHelper.getMmkv(STATISTICS_KEY);

    /**
     * The write runs on the executor, not inline, so the scan thread only queues it.
     * savePendingApps then waits for the lock, which the scan pass still holds, and so serializes
     * the map as it stands after the pass.
     */
    private void schedulePersist() {
        AppExecutors.getInstance().execute(() -> {
            savePendingApps();
        });
    }

    private synchronized void savePendingApps() {
        storage.encode(PACK_NAMES_KEY, GsonUtils.toJson(pendingApps));
    }

    public static AdClickInstallTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Field initializers run before this body, so storage is already open here. A missing or empty
     * string leaves the map empty, and a null parse result is ignored.
     */
    private AdClickInstallTracker() {
        String json = storage.decodeString(PACK_NAMES_KEY);
        if (!TextUtils.isEmpty(json)) {
            Map<String, PendingAppInfo> oldMap = GsonUtils.fromJson(
                json, 
                new TypeToken<Map<String, PendingAppInfo>>() {}.getType()
            );
            if (oldMap != null) {
                pendingApps.putAll(oldMap);
            }
        }
    }

    /**
     * Created at most once, lazily and under the lock, and never replaced afterwards.
     */
    private InstallScanThread scanThread;

    /**
     * Every call with a non-empty map posts a scan with no delay. Because postTask first clears
     * pending posts, this replaces any queued one-minute wait rather than adding a second scan.
     */
    private synchronized void ensureScanning() {
        if (scanThread == null) {
            Runnable scanTask = () -> {
                scanPendingApps();
            };
            InstallScanThread thread = new InstallScanThread(scanTask);
            scanThread = thread;
            InstallScanThread.startThread(thread);
        }
        if (!pendingApps.isEmpty()) {
            YgLog.info(LOG_TAG, "未安装列表位不为空，开始启动扫描");
            InstallScanThread.scheduleTask(scanThread, 0L);
        }
    }

    /**
     * Runs on the scan thread's looper and holds the lock for the whole pass, so addPendingApp
     * cannot change the map mid-iteration.
     */
    private synchronized void scanPendingApps() {
        if (pendingApps.isEmpty()) {
            YgLog.info(LOG_TAG, "未安装列表位空，停止扫描");
            return;
        }
        YgLog.info(LOG_TAG, "未安装列表位不为空，开始扫描列表");
        if (SceneAdSdk.isAdStatsEnabled()) {
            YgLog.info(LOG_TAG, "扫描列表：" + pendingApps);
        }
        Iterator<String> packageIterator = pendingApps.keySet().iterator();
        // Removals are collected and applied after the loop, because removing from the map while
        // iterating its keySet would throw ConcurrentModificationException.
        List<String> toRemove = new ArrayList<>();
        while (packageIterator.hasNext()) {
            String packageName = packageIterator.next();
            PendingAppInfo info = pendingApps.get(packageName);
            if (info.isExpired()) {
                YgLog.info(LOG_TAG, packageName + " 已过期，不再扫描此包名");
                toRemove.add(packageName);
            } else if (AppUtils.isAppInstalled(packageName)) {
                YgLog.info(LOG_TAG, packageName + " 已经安装");
                String sourceJson = pendingApps.get(packageName).getSourceJson();
                if (sourceJson != null) {
                    // The AdPriceInfo is rebuilt from the JSON captured when the click was added,
                    // so only the stored fields plus the installed flag are reported.
                    AdPriceInfo adPriceInfo = GsonUtils.fromJson(sourceJson, AdPriceInfo.class);
                    adPriceInfo.setInstalled(true);
                    AdExposureReporter.reportInstalled(adPriceInfo);
                }
                toRemove.add(packageName);
            } else {
                YgLog.info(LOG_TAG, packageName + " 未安装");
            }
        }
        for (String pkg : toRemove) {
            pendingApps.remove(pkg);
        }
        // Saves after every pass, even when nothing was removed.
        schedulePersist();
        if (!pendingApps.isEmpty()) {
            YgLog.info(LOG_TAG, "1分钟后，重新扫描");
            // 60000 ms is one minute. When the map is empty, the thread stays alive with nothing
            // posted until ensureScanning posts again.
            InstallScanThread.scheduleTask(scanThread, 60000L);
        } else {
            YgLog.info(LOG_TAG, "扫描列表为空，不扫描");
        }
    }

    /**
     * A package added again replaces its earlier entry, which resets its create time. The new
     * entry reaches storage only when a later scan pass saves. The nested call to ensureScanning
     * re-enters the same lock.
     */
    private synchronized void addPendingApp(TimedToken token) {
        PendingAppInfo info = new PendingAppInfo();
        String packageName = token.getToken();
        if (AppUtils.isAppInstalled(packageName)) {
            YgLog.info(LOG_TAG, packageName + " 已经安装");
        } else {
            info.setPackageName(packageName);
            info.setCreateTime(token.getCreatedAt());
            info.setSourceJson(GsonUtils.toJson(token.source));
            pendingApps.put(packageName, info);
            ensureScanning();
        }
    }

    /**
     * A looper thread named with LOG_TAG whose handler always posts the same runnable.
     */
    public static class InstallScanThread extends HandlerThread {
        private Handler handler;
        private final Runnable task;

        public InstallScanThread(Runnable runnable) {
            super(LOG_TAG);
            this.task = runnable;
        }

        /**
         * start() must come first, since getLooper() waits for the started thread's looper.
         * postTask needs the handler created here.
         */
        private void startLooper() {
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }

        private void postTask(long delayMillis) {
            // Dropping every pending post keeps at most one scan queued.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delayMillis);
        }

        public static void scheduleTask(InstallScanThread thread, long delay) {
            thread.postTask(delay);
        }

        public static void startThread(InstallScanThread thread) {
            thread.startLooper();
        }
    }

    public static class SingletonHolder {
        /**
         * The JVM initializes this class once, on first use, so the tracker is built lazily and
         * only once.
         */
        private static final AdClickInstallTracker instance = new AdClickInstallTracker();

        private SingletonHolder() {}

        public static AdClickInstallTracker getInstance() {
            return instance;
        }
    }

    /**
     * Used to resume scanning of entries loaded from storage. It does nothing unless the mode flag
     * is true and the map is non-empty.
     */
    public synchronized void startScan() {
        if (!SceneAdSdk.getConfig().isPrivacyPureMode()) {
            YgLog.info(LOG_TAG, "当前功能已关闭");
        } else if (pendingApps.isEmpty()) {
            YgLog.info(LOG_TAG, "当前缓存安装列表位空，不启动扫描");
        } else {
            ensureScanning();
        }
    }

    /**
     * Not synchronized itself: a null token is ignored, and addPendingApp takes the lock.
     */
    public void trackClick(TimedToken token) {
        if (!SceneAdSdk.getConfig().isPrivacyPureMode()) {
            YgLog.info(LOG_TAG, "当前功能已关闭");
        } else if (token != null) {
            addPendingApp(token);
        }
    }
}
