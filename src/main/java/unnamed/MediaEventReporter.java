/*
 * Sends media token and media attribution tracking events through SceneAdSdk.trackEvent. Each
 * event is tagged with the same fixed media name.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaEventReporter {
    // 定义媒体渠道常量
    private static final String MEDIA_TITY = "同盾";

    /**
     * 请求媒体Token的埋点
     */
    public static void requestMediaToken(boolean getFromCache, long duration, int result) {
        // Sends the duration as duration_media, together with the fixed media name.
        sendMediaToken(MEDIA_TITY, duration);
    }

    /**
     * 发送媒体Token埋点，统一埋点API
     */
    public static void sendMediaToken(String media, long durationMedia) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("media", media);
            properties.put("duration_media", durationMedia);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SceneAdSdk.trackEvent("get_media_token", properties);
    }

    /**
     * 上报黑盒获取结果
     */
    public static void reportBlackBoxAndAttribution(boolean isAttributionGetBlackBox, int attributionBlackBoxCallbackType, long duration) {
        YgLog.info("ygsdk_USER_TongDun", "埋点: isGetBlackBox=" + isAttributionGetBlackBox + ",blackBoxType=" + attributionBlackBoxCallbackType + ",duration=" + duration);
        // Sends the flag as attribution_get_token, after the log line above records all three
        // values.
        sendMediaAttribution(MEDIA_TITY, isAttributionGetBlackBox);
    }

    /**
     * 媒体归因埋点
     */
    public static void sendMediaAttribution(String media, boolean attribution_get_token) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("media", media);
            properties.put("attribution_get_token", attribution_get_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SceneAdSdk.trackEvent("media_attribution", properties);
    }

    public static String callbackType(int code) {
        // Code 1 maps to onEvent; every other value, including 0 and negatives, maps to callback.
        return code == 1 ? "onEvent" : "callback";
    }
}
