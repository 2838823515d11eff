package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

/**
 * @description: 宿主需要提供以下参数给 luckycat，使用时从本接口取出
 */
public interface DeviceInfoProvider {
    int getAppId();

    /**
     * 获取 oaid
     */
    String getOaid();

    String getDeviceId();

    /*
     * 获取 Android 的 device id
     */
    String getAndroidId();

    String getInstallId();

    Map<String, Object> getExtraParams();

    /**
     * get extra param json
     */
    @Nullable
    JSONObject getExtraJson();

    /**
     * has permission
     */
    boolean hasPermission(Context context, String permission);

    /**
     * request permission
     */
    void requestPermission(Activity activity, String permission);
}
