package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class RequestDedupeGuard {
    private final static String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final List<String> pendingKeys = new CopyOnWriteArrayList<>();
    
    private RequestDedupeGuard() {}
    
    private static volatile RequestDedupeGuard sInstance;
    
    public static RequestDedupeGuard getInstance() {
        if (sInstance == null) {
            synchronized (RequestDedupeGuard.class) {
                if (sInstance == null) {
                    sInstance = new RequestDedupeGuard();
                }
            }
        }
        return sInstance;
    }
    
    public void request(RequestInfo requestInfo) {
        String key = requestInfo.method + requestInfo.url;
        try {
            // Skip requests that already succeeded or are still in flight
            MMKV cache = MmkvManager.getInstance().getMmkv(cacheKey);
            if (cache != null && cache.decodeBool(key)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                msg = msg + requestInfo.toString();
                msg = msg + StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            if (pendingKeys.contains(key)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                msg = msg + requestInfo.toString();
                msg = msg + StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            pendingKeys.add(key);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            msg = msg + requestInfo.toString();
            msg = msg + StringDecoder.decode(new byte[]{}, new byte[]{});
            SignedRequest.getInstance().sendSigned(requestInfo, response -> onSuccess(key, requestInfo, response), error -> onError(requestInfo, key, error));
        } catch (Exception e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            msg = msg + requestInfo.toString();
            msg = msg + StringDecoder.decode(new byte[]{}, new byte[]{});
            msg = msg + e.getMessage();
            pendingKeys.remove(key);
        }
    }
    
    private void onSuccess(String key, RequestInfo requestInfo, JSONObject response) {
        MMKV cache = MmkvManager.getInstance().getMmkv(cacheKey);
        if (cache != null) {
            cache.encode(key, true);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
        msg = msg + requestInfo.toString();
        msg = msg + StringDecoder.decode(new byte[]{}, new byte[]{});
        pendingKeys.remove(key);
    }
    
    private void onError(RequestInfo requestInfo, String key, VolleyError error) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
        msg = msg + requestInfo.toString();
        msg = msg + StringDecoder.decode(new byte[]{}, new byte[]{});
        msg = msg + error.getMessage();
        pendingKeys.remove(key);
    }
}
