/*
 * Sums the bytes received and sent by this app for one network type and time window, read from
 * NetworkStatsManager summary buckets. The query runs only on API 23 through 27 with
 * READ_PHONE_STATE granted; otherwise the total is 0. The app's uid is looked up once and cached
 * in the static appUid for later calls.
 */
package unnamed;

import android.Manifest;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class TrafficStats {
    /**
     * −1 means the uid has not been found yet; volatile makes a value cached by one thread visible
     * to others.
     */
    public static volatile int appUid = -1;

    public static boolean hasPhoneStatePermission() {
        // LOLLIPOP_MR1 is 22 and P is 28, so only API 23–27 are checked. Any other version returns
        // false, and getTrafficBytes then returns 0. The permission check uses AppContext2's
        // context, not a passed one.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // 检查权限
            return (ContextCompat.checkSelfPermission(AppContext2.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        }
        return false;
    }

    /**
     * startTime and expires are passed to querySummary as the start and end of the window, in
     * epoch milliseconds; networkType is a ConnectivityManager network type.
     */
    public static long getTrafficBytes(@NonNull Context context, long startTime, long expires, int networkType) {

        if (!hasPhoneStatePermission()) return 0;

        long trafficBytes = 0;
        //网络统计管理器
        NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        if (networkStatsManager == null) return trafficBytes;

        NetworkStats networkStats = null;
        // A single Bucket is reused and refilled by every getNextBucket call.
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();

        // If the query throws, networkStats stays null, so the loop is skipped and 0 is returned.
        try {
            // 查询流量汇总
            networkStats = networkStatsManager.querySummary(networkType, null, startTime, expires);
        } catch (Exception e) {
            e.printStackTrace();
        }

        while (networkStats != null && networkStats.hasNextBucket()) {
            networkStats.getNextBucket(bucket);

            int uid = bucket.getUid();
            // 获取本应用的 uid
            if (appUid == -1) {
                PackageManager pm = context.getApplicationContext().getPackageManager();
                PackageInfo pi = null;
                try {
                    pi = pm.getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                    if (pi != null) {
                        appUid = pi.applicationInfo.uid;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Only buckets owned by this app's uid add their received and sent bytes to the total.
            if (appUid == uid) {
                trafficBytes += bucket.getRxBytes();
                trafficBytes += bucket.getTxBytes();
            }
        }

        // Closed only when the query succeeded, since a failed query has nothing to release.
        if (networkStats != null) {
            networkStats.close();
        }
        return trafficBytes;
    }
}
