/*
 * Lazily created singleton that fetches the ad filter configuration through AdFilterNetController,
 * either as a typed object or as raw JSON parsed here with fastjson. Errors reach the callback
 * only as the exception message.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

/**
 * 拉取广告过滤方案
 */

public class ConfigManager2 {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    private volatile static ConfigManager2 instance;

    private static final String TAG = "c2";

    private final AdFilterNetController client;

    private ConfigManager2(Context context) {
        // Keeps only the application context of the first caller, and the context argument of
        // later calls is ignored.
        context = context.getApplicationContext();
        client = new AdFilterNetController(context);
    }

    public static ConfigManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager2.class) {
                if (instance == null) {
                    instance = new ConfigManager2(context);
                }
            }
        }
        return instance;
    }

    public void fetchConfig(Callback2<AdFilterConfig> callback) {
        client
                .fetchConfig(
                        callback::onSuccess,
                        error -> callback.onError(error.getMessage())
                );
    }

    public void fetchParsedConfig(Callback2<AdFilterConfig> callback) {
        client
                .fetchConfigJson(
                        response -> callback.onSuccess(JSON.parseObject(response.toString(), AdFilterConfig.class)),
                        error -> callback.onError(error.getMessage())
                );
    }
}
