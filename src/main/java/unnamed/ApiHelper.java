package unnamed;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scene-ad SDK's servers: their base URLs (all on the app's server host, the build setting that points at this
 * machine), the URL of a service's path, and the parameters every request carries.
 */
public final class ApiHelper {

    private ApiHelper() {
    }

    /**
     * Empty when the setting is unset; otherwise it always ends in '/', so a service name can
     * follow directly. E.g. "h" gives "h/".
     */
    public static String getHost() {
        String host = AppConstants4.settingName36;
        if (host == null) {
            return "";
        }
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * All three bases return the same host.
     */
    public static String getSdkBaseUrl() {
        return getHost();
    }

    public static String getCommerceBaseUrl() {
        return getHost();
    }

    public static String getCommonBaseUrl() {
        return getHost();
    }

    /** base + service + path, with a random value that keeps caches from answering. */
    public static String buildUrlWithRandom(String baseUrl, String funName, String path) {
        String url = baseUrl + funName + path;
        // Uses '&' when the URL already has a query. E.g. "h/svc/api?a=1" gives
        // "h/svc/api?a=1&rd=<millis>". Nothing is put between base, service and path, so a path
        // needs its own leading '/'.
        return url + (url.contains("?") ? "&" : "?") + "rd=" + System.currentTimeMillis();
    }

    /** The MD5 of the app's signing certificate ("" when there is none). */
    public static String getSignature(Context context) {
        List<String> md5 = AppUtils.getAppSignaturesMD5(context.getPackageName());
        // When the app has several certificates, only the first one's MD5 is used.
        return md5 == null || md5.isEmpty() ? "" : md5.get(0);
    }

    /** The product, device and app that every request names. */
    public static JSONObject getBaseParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("prdid", SceneAdSdk.getProductId());
            params.put("deviceId", SceneAdSdk.getDeviceId(context));
            params.put("channel", SceneAdSdk.getChannelId());
            params.put("version", AppUtils.getAppVersionName());
            params.put("versionCode", AppUtils.getAppVersionCode());
            params.put("sdkVersion", SceneAdSdk.getSdkVersionName());
            params.put("platform", "android");
            params.put("sysVersion", Build.VERSION.RELEASE);
            params.put("phone", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
