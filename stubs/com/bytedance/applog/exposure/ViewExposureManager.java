// Stand-in for ByteDance AppLog's view exposure manager (not served; obfuscated members kept as the app calls
// them): ll1l11l() gives the activity whose views are watched (none in this stand-in) and lIii1i(activity)
// checks that activity's views for exposure, which this stand-in does not report.
package com.bytedance.applog.exposure;

import android.app.Activity;

public class ViewExposureManager {

    public Activity ll1l11l() {
        return null;
    }

    public void lIii1i(Activity activity) {
    }
}
