/*
 * Queues downloads through the system DownloadManager behind a singleton that stays registered
 * only while work is pending. download hands off to a worker thread that enqueues the request and
 * records its name. The completion receiver opens the finished file and drops the name, and the
 * package receiver drops matching forceUpdate names. Once both lists are empty, release clears
 * everything.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ApkDownloader {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object;
     * release sets it back to null.
     */
    private static volatile ApkDownloader instance;
    private static final String downloadDir = Environment.DIRECTORY_DOWNLOADS + File.separator +
            StringDecoder.decode(new byte[]{}, new byte[]{});
    private Context context;
    private DownloadManager downloadManager;
    /**
     * Maps each enqueued download id to its recorded name so the completion receiver can find
     * which entry to drop.
     */
    private ConcurrentHashMap<Long, String> downloadNames;
    /**
     * Names whose download has not yet reported completion; it is a list, so the same name
     * enqueued twice appears twice and needs two completions.
     */
    private List<String> completedNames;
    /**
     * Names enqueued with forceUpdate, which wait for a matching package broadcast before the
     * singleton may release.
     */
    private List<String> installNames;
    private BroadcastReceiver completeReceiver;
    private BroadcastReceiver packageReceiver;

    private ApkDownloader(Context context) {
        this.context = context.getApplicationContext();
        completedNames = Collections.synchronizedList(new ArrayList<String>());
        installNames = Collections.synchronizedList(new ArrayList<String>());
        downloadNames = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * Runs on the worker thread started by download; every failure inside the try ends in a toast
     * rather than an exception.
     */
    private void enqueueDownload(final String name, String url, String versionName, boolean forceUpdate) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // A null name falls back to the current time in milliseconds, so an unnamed download
            // still gets a distinct file name.
            String fileName = name == null ? (System.currentTimeMillis() + "") : name;
            if (!fileName.endsWith(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                fileName = fileName + StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }
            // Deletes whatever already sits at the target path so a stale entry does not block the
            // new download; a null return throws here and reaches the catch below.
            File store = context.getExternalFilesDir(downloadDir + File.separator + fileName);
            if (store.exists()) {
                store.delete();
            }
            request.setDestinationInExternalFilesDir(context, downloadDir, fileName);
            request.setDescription((name == null ? "" : name) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            // 记录下载 id 对应的名称，下载完成或安装后移除
            if (!TextUtils.isEmpty(versionName)) {
                // Only a non-empty name is tracked, so an unnamed download adds nothing that would
                // keep the receivers registered.
                downloadNames.put(downloadId, versionName);
                completedNames.add(versionName);
                if (forceUpdate) installNames.add(versionName);
            }
        } catch (Exception e) {
            // This method runs off the main thread, so the toast is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MessagePresenter.makeText(context, name + StringDecoder.decode(new byte[]{}, new byte[]{}), 0).show();
                }
            });
        }
    }

    /**
     * Double-checked locking: the local copy avoids a second volatile read on the fast path, and
     * the lock is taken only while no instance exists.
     */
    public static ApkDownloader getInstance(Context context) {
        ApkDownloader instance = ApkDownloader.instance;
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                instance = ApkDownloader.instance;
                if (instance == null) {
                    instance = new ApkDownloader(context);
                    ApkDownloader.instance = instance;
                }
            }
        }
        return instance;
    }

    private void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // 这里可以取得安装或卸载的应用的信息
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (installNames.contains(packageName)) {
                        AppInfo.onPackageRemoved(context, packageName);
                        installNames.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        filter.addDataScheme(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        context.registerReceiver(packageReceiver, filter);
        completeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // A missing extra yields -1, which matches no download, so the query finds no
                    // row and no file is opened.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[]{},
                            new byte[]{}), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor query1 = null;
                    String path = null;
                    try {
                        query1 = downloadManager.query(query);
                        if (query1.moveToFirst()) {
                            path = query1.getString(query1.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (query1 != null) query1.close();
                    }
                    if (path != null) AppHelper.openFile(path, ApkDownloader.this.context);
                    // For an id that was never recorded, complete is null and the remove call
                    // finds nothing, leaving the lists unchanged.
                    String complete = downloadNames.get(downloadId);
                    completedNames.remove(complete);
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(completeReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Unregisters both receivers, empties all tracking and clears the singleton, so the next
     * getInstance builds and registers a new one.
     */
    private void release() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(completeReceiver);
        completedNames.clear();
        installNames.clear();
        downloadNames.clear();
        instance = null;
    }

    public static void destroy() {
        if (instance != null) instance.release();
    }

    /**
     * Example: a download with forceUpdate adds its name to both lists, so release waits for its
     * completion broadcast and a matching package broadcast, in either order.
     */
    private void releaseIfIdle() {
        if (completedNames.isEmpty() && installNames.isEmpty()) release();
    }

    /**
     * Each call starts a new thread; the fourth argument decides whether the name must also wait
     * for a package broadcast.
     */
    public void download(final String fileName, final String url, final String name, final boolean install) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(fileName, url, name, install);
            }
        }).start();
    }
}
