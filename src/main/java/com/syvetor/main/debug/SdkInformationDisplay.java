package com.syvetor.main.debug;

import android.app.Activity;

import unnamed.DebugTools;

/** Shows the ad SDK's information: its debug page (present only in debug builds of the SDK). */
public class SdkInformationDisplay {

    public static void show(Activity activity) {
        // The page is shown over the given activity.
        DebugTools.showDebugPage(activity);
    }
}
