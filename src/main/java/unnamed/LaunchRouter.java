/*
 * Opens a route given as JSON with type and param fields. openRoute first applies side effects
 * from param: a custom user id, a page-enter statistic and an optional main-activity start. It
 * then passes the raw JSON to up to two launch handlers, which are resolved by reflection when the
 * class loads. If neither handler reports success, it falls back to LaunchHelper. The other static
 * helpers copy route data into Intent extras and build the type/param JSON that openRoute parses.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchRouter {
    /**
     * Each of these stays null when its class or its launch(Context, String) method cannot be
     * found, and openRoute then skips that handler. The handlers are invoked with a null target,
     * so the method has to be static.
     */
    private static Method handleDoLaunchContentMethod;
    private static Method handleDoLaunch2Method;

    static {
        try {
            Class<?> clazz = Class.forName("com.talratra.guang.adcore.core.launch.HandleDoLaunch2");
            handleDoLaunch2Method = clazz.getMethod("launch", Context.class, String.class);
        } catch (Exception ignored) {
        }
        try {
            Class<?> clazz = Class.forName("com.talratra.guang.adcore.core.launch.HandleDoLaunchContent");
            handleDoLaunchContentMethod = clazz.getMethod("launch", Context.class, String.class);
        } catch (Exception ignored) {
        }
    }
    // 先处理路由参数，再依次尝试反射到的启动处理，都未处理时走默认启动
    public static void openRoute(Context context, String routeJson) {
        // Any failure in this block is swallowed, including a malformed routeJson. The side
        // effects are then skipped, but the same string still reaches the handlers below.
        try {
            JSONObject routeJsonObj = new JSONObject(routeJson);
            JSONObject paramJsonObj = routeJsonObj.optJSONObject("param");
            if (paramJsonObj != null) {
                String shareId = paramJsonObj.optString("start_from");
                if (!TextUtils.isEmpty(shareId)) {
                    SceneAdSdk.setCustomUserId(shareId);
                }
                String sa_page_enter = paramJsonObj.optString("sa_page_enter");
                SensorsStatistics.setPageEnter(sa_page_enter);
                // launchMain starts the configured main activity in addition to the route launch,
                // not instead of it. FLAG_ACTIVITY_NEW_TASK lets this work when context is not an
                // Activity.
                boolean launchMain = paramJsonObj.optBoolean("launchMain", false);
                if (launchMain) {
                    if (SceneAdSdk.getConfig() != null && SceneAdSdk.getConfig().getMainActivityClass() != null) {
                        Class mainClass = SceneAdSdk.getConfig().getMainActivityClass();
                        Intent intent = new Intent(context, mainClass);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        boolean successLaunch = false;
        try {
            if (handleDoLaunch2Method != null) {
                // Each handler's boolean result decides whether the next one runs. An exception,
                // including a null return that fails the unboxing cast, leaves successLaunch false
                // and moves on.
                successLaunch = (boolean) handleDoLaunch2Method.invoke(null, context, routeJson);
            }
        } catch (Exception e) {
        }
        if (!successLaunch) {
            try {
                if (handleDoLaunchContentMethod != null) {
                    successLaunch = (boolean) handleDoLaunchContentMethod.invoke(null, context, routeJson);
                }
            } catch (Exception e) {
            }
        }
        if (!successLaunch) {
            // This runs only when no reflected handler claimed the route, including when both
            // handler methods were never found.
            LaunchHelper.launch(context, routeJson);
        }
    }
    public static void attachTypeAndUrl(Intent intent, String type, String url) {
        // Nothing is added without a type. The url is optional and is put only when it is
        // non-empty.
        if (intent == null || TextUtils.isEmpty(type)) {
            return;
        }
        intent.putExtra("type", type);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
    }
    public static void putBackRoute(Intent intent, JSONObject paramsJsonObject) {
        if (intent == null || paramsJsonObject == null) {
            return;
        }
        intent.putExtra("back_route", paramsJsonObject.optString("back_route"));
    }
    public static String buildRouteJson(String type, String paramJson) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            // If paramJson does not parse, the exception is printed and param is left out. For
            // example, buildRouteJson("web", "{") returns {"type":"web"}.
            jsonObject.put("param", new JSONObject(paramJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
