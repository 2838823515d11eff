package unnamed;

import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Set;

/**
 * mmkv manager.
 */
public class MmkvManager {

    private static final MmkvManager INSTANCE = new MmkvManager();
    private boolean initialized = false;
    private final HashMap<String, MMKV> mmkvCache = new HashMap<>();

    private MmkvManager() {
    }

    public static MmkvManager getInstance() {
        return INSTANCE;
    }

    public void clearAll() {
        Set<String> mmapIds = mmkvCache.keySet();
        for (String mmapId : mmapIds) {
            if (mmkvCache.containsKey(mmapId)) {
                MMKV kv = mmkvCache.get(mmapId);
                if (kv != null) {
                    kv.clearAll();
                }
            }
        }
    }

    public MMKV getMmkv(String mmapId) {
        if (mmkvCache.containsKey(mmapId)) {
            MMKV mmkv = mmkvCache.get(mmapId);
            if (mmkv != null) {
                return mmkv;
            }
        }
        initMmkv();
        MMKV mmkv = MMKV.mmkvWithID(mmapId);
        if (mmkv != null) {
            mmkvCache.put(mmapId, mmkv);
        }
        return mmkv;
    }

    public MMKV getMMKV(String mmapId) {
        return getMmkv(mmapId);
    }

    public void initMmkv() {
        if (!initialized) {
            MMKV.initialize(Utils.getApp());
            initialized = true;
        }
    }
}
