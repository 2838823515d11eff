/*
 * Keeps a launch count and a flag for whether the predict user property was uploaded. Both are
 * read from the MMKV "USER" store when the singleton is built and written back on change.
 * uploadPredict sends {"is_predict": true} through Analytics; success persists the flag, and
 * failure clears it in memory so a later call tries again.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户操作计数，以及自动算法策略用户属性的上传状态
 */
public final class UserStats {

    private final AtomicLong launchCount = new AtomicLong(0);
    private static final String OPERATION_COUNT_KEY = "KEY_OPERATION_COUNT";
    private static final String UPLOAD_PREDICT_KEY = "KEY_UPLOAD_PREDICT";

    // 是否已经上传过自动算法策略,默认false
    private final AtomicBoolean uploadPredict = new AtomicBoolean(false);

    /**
     * 获取单例实例
     */
    public static UserStats getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {

        private static final UserStats INSTANCE = new UserStats();

        private InstanceHolder() {
        }

        public static UserStats getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取启动次数
     */
    public long getLaunchCount() {
        YgLog.debug("ygsdk_USER", "获取启动次数："+launchCount);
        return launchCount.get();
    }

    public boolean isUploadPredict(){
        return uploadPredict.get();
    }

    // 上传自动算法策略
    public void uploadPredict(){
        // The flag is set before the request, so a call after this point while the request is
        // pending skips the upload; only the success callback writes the flag to MMKV.
        if(!getInstance().isUploadPredict()){
            uploadPredict.set(true);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("is_predict",true);
                Analytics.getInstance().uploadUserProperty(
                    jsonObject,
                    response -> getInstance().setUploadPredict(true),
                    this::onUploadError
                );
            }catch (JSONException e){
                // A JSONException from put is rethrown unchecked.
                throw new RuntimeException(e);
            }

        }
    }

    /**
     * Only the in-memory flag is cleared; MMKV keeps whatever value it held before.
     */
    private void onUploadError(VolleyError e){
        uploadPredict.set(false);
    }

    /**
     * 增加启动次数
     */
    public void incrementLaunchCount() {
        // 保存新的启动次数
        long newCount =  launchCount.incrementAndGet();
        // Each increment is saved under KEY_OPERATION_COUNT, the key the constructor reads, so the
        // count carries across restarts; for example, a stored 4 becomes 5.
        MMKV mmkv = MmkvHelper.getMmkv("USER");
        mmkv.encode(OPERATION_COUNT_KEY, newCount);
        YgLog.debug("ygsdk_USER", "增加当前用户启动次数："+newCount);
    }
    // 设置是否已上传
    public void setUploadPredict(boolean upload){
        uploadPredict.set(upload);
        MMKV mmkv = MmkvHelper.getMmkv("USER");
        mmkv.encode(UPLOAD_PREDICT_KEY,upload);
        YgLog.debug("ygsdk_USER", "已上传自动算法策略用户属性");
    }

    /**
     * Private, so only InstanceHolder creates it; missing keys default to a count of 0 and a flag
     * of false.
     */
    private UserStats() {
        MMKV mmkv = MmkvHelper.getMmkv("USER");
        launchCount.set(mmkv.decodeLong(OPERATION_COUNT_KEY,0L));
        uploadPredict.set(mmkv.decodeBool(UPLOAD_PREDICT_KEY,false));
    }
}
