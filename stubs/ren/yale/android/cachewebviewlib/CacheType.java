// Stand-in type of CacheWebView (not served): the web cache modes the app compares against.
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL, FORCE
}
