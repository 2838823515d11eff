// Stand-in for the vendor's Alog log library (not served): i1l111II() gives the size in bytes of the logs it
// holds; this stand-in writes no logs, so it holds none.
package com.ad.android.alog;

public class Alog {

    public long i1l111II() {
        return 0L;
    }
}
