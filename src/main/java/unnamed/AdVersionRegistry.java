/*
 * Maps ad network name strings to AdVersion constants and offers two lookups. loadVersion asks
 * AdVersionLoader for the component version and caches it, while getVersionInfo reads the target
 * code and name from the enum. Both maps are static, unsynchronized HashMaps.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdVersionRegistry {
    /**
     * Filled once in the static block; keys are case-sensitive and must match exactly.
     */
    public static final Map<String, AdVersion> adVersionMap = new HashMap();
    /**
     * Holds only successful loadVersion results.
     */
    public static final Map<String, AdVersionInfo> versionCache = new HashMap();
    public static final String VERSION_CODE_KEY = "VERSION_CODE";
    public static final String VERSION_NAME_KEY = "VERSION_NAME";

    public static final class AdVersionInfo {
        public int code;
        public String name;

        public String getName() {
            return this.name;
        }

        public int getCode() {
            return this.code;
        }
    }

    static {
        adVersionMap.put("CSJ", AdVersion.CSJ);
        adVersionMap.put("GDT", AdVersion.GDT);
        adVersionMap.put("KuaiShou", AdVersion.KuaiShou);
        adVersionMap.put("mobvista", AdVersion.MOBVISTA);
        adVersionMap.put("baidu", AdVersion.BAIDU);
        adVersionMap.put("Sigmob", AdVersion.Sigmob);
        adVersionMap.put("Vloveplay", AdVersion.Vloveplay);
        adVersionMap.put("Mustang", AdVersion.MUSTANG);
        adVersionMap.put("CSJMediation", AdVersion.CSJMediation);
        adVersionMap.put("TopOn", AdVersion.TopOn);
        adVersionMap.put("bingomobi", AdVersion.Bingomobi);
        adVersionMap.put("OPPO", AdVersion.OPPO);
        adVersionMap.put("VIVO", AdVersion.VIVO);
        adVersionMap.put("tanx", AdVersion.TANX);
        adVersionMap.put("ZhongJian", AdVersion.ZJ);
    }

    /**
     * Fills the cache for every registered key; keys whose query returns null stay uncached.
     */
    public static void preloadAll() {
        Iterator<String> it = adVersionMap.keySet().iterator();
        while (it.hasNext()) {
            loadVersion(it.next());
        }
    }

    /**
     * Unregistered keys return null without a query, and cached keys return the cached entry. A
     * null query result is not stored, so the next call queries again.
     */
    public static AdVersionInfo loadVersion(String key) {
        if (adVersionMap.get(key) == null) {
            return null;
        }
        Map<String, AdVersionInfo> map = versionCache;
        if (map.containsKey(key)) {
            return map.get(key);
        }
        ComponentInfo componentInfo = AdVersionLoader.queryVersion(key);
        if (componentInfo == null) {
            return null;
        }
        AdVersionInfo adVersionInfo = new AdVersionInfo();
        adVersionInfo.code = componentInfo.code;
        adVersionInfo.name = componentInfo.value;
        map.put(key, adVersionInfo);
        return map.get(key);
    }

    @NonNull
    public static AdVersionInfo getVersionInfo(String key) {
        AdVersionInfo adVersionInfo = new AdVersionInfo();
        AdVersion adVersion = adVersionMap.get(key);
        if (adVersion == null) {
            return adVersionInfo;
        }
        adVersionInfo.code = adVersion.getTargetCode();
        adVersionInfo.name = adVersion.getTargetName();
        return adVersionInfo;
    }
}
