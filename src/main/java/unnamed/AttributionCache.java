/*
 * Stores attribution values in one MMKV instance, fetched by cacheName on every call: a
 * comma-joined package list, a tongdun blackbox string with the time it was saved, and a timeout.
 * Getters return an empty string or 0 when nothing was stored.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class AttributionCache {

    private static final String blackPkgKey = "key_black_pkg";
    private static final String tongdunBlackboxKey = "key_tongdun_blackbox";
    private static final String tongdunBlackboxTimeKey = "key_tongdun_blackbox_time";
    private static final String tongdunBlackboxTimeoutKey = "key_tongdun_blackbox_timeout";

    private static final String cacheName = "cache_attribution";

    public static MMKV getCache(){
        return MmkvHelper.getMmkv(cacheName);
    }

    public static String getTongdunBlackbox() {
        return getCache().getString(tongdunBlackboxKey, "");
    }

    public static void setBlackPkg(String blackPkg){
        getCache().encode(blackPkgKey, blackPkg);
    }

    public static long getTongdunBlackboxTimeout(){
        return getCache().getLong(tongdunBlackboxTimeoutKey, 0);
    }

    public static long getTongdunBlackboxTime() {
        return getCache().getLong(tongdunBlackboxTimeKey, 0);
    }

    public static void setTongdunBlackboxTimeout(long timeout){
        getCache().encode(tongdunBlackboxTimeoutKey, timeout);
    }

    public static String getBlackPkg(){
        return getCache().getString(blackPkgKey, "");
    }

    public static void setTongdunBlackbox(String blackbox) {
        // The save time is written right after the blackbox, so getTongdunBlackboxTime reflects
        // the latest setTongdunBlackbox call.
        getCache().encode(tongdunBlackboxKey, blackbox);
        getCache().encode(tongdunBlackboxTimeKey, System.currentTimeMillis());
    }

    /** Keeps what an attribution answer tells for later: the packages it names and the blackbox timeout. */
    public static void saveBean(AttributionBean bean) {
        // A null list keeps the earlier stored value; a list holding a and b is stored as a,b. A
        // null bean throws a NullPointerException.
        if (bean.packageNameList != null) {
            setBlackPkg(android.text.TextUtils.join(",", bean.packageNameList));
        }
        // The timeout is overwritten on every call, even when the package list is null.
        setTongdunBlackboxTimeout(bean.tongdunTimeout);
    }

}
