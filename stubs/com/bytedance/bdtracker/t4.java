// Stand-in for ByteDance AppLog's network helper (not served; obfuscated names kept as the app uses them):
// illIIl(context, ...) names the current network access ("wifi", "mobile", ...; "" when offline), and a.UNKNOWN
// is the unknown event type whose code is a.
package com.bytedance.bdtracker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class t4 {

    public enum a {
        UNKNOWN(0);

        public final int a;

        a(int code) {
            this.a = code;
        }
    }

    public static String illIIl(Context context, boolean lowerCase) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        String name = info.getTypeName();
        return lowerCase ? name.toLowerCase() : name;
    }
}
