package com.syvetor.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.talratra.guang.debugtools.model.DebugModel;

/** The debug panel's entry that shows the app: its name and version. */
public class InformationDisplay {

    public static DebugModel buildDebugModel(Activity activity) {
        // Shows something like "Name 1.0": the app's name and version name, joined by a space.
        return DebugModel.newDebugModel(activity, AppUtils.getAppName() + " " + AppUtils.getAppVersionName());
    }
}
