// Stand-in for Baidu mobads (not served): its landing-page activity; the lock-screen setting is taken and not used,
// as the stand-in shows no landing page.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class AppActivity extends Activity {

    public static void canLpShowWhenLocked(boolean show) {
    }
}
