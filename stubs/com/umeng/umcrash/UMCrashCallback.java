// Stand-in type of Umeng APM (see UMCrash): gives extra text to attach to a crash report.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
