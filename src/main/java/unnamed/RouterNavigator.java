/*
 * Wraps ARouter navigation: it opens routes by fixed path or by URL, returns a fragment for a
 * route, and reports routes that cannot be found. The two URL methods share one shape. An empty
 * URL returns at once. A route with no match goes through the NavCallback's onLost to onRouteLost
 * and trackRoute, which sends a Sensors Analytics event. Any exception thrown while building or
 * navigating is shown to the user through ThreadUtils2.runOnMainThreadSafe.
 * FeatureFlags.isNightMode() chooses between showing the raw exception message and a fixed decoded
 * text, and turns tracking off when it returns true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterNavigator {

    /**
     * Route path and extra keys come from decoded constants; title and keyword go in as string
     * extras plus one boolean extra set to true, and navigation runs with no context or callback.
     */
    public static void navigateWithArgs(String keyword, String title){
        ARouter.getInstance()
                .build(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}))
                .withString(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),title)
                .withBoolean(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), true)
                .withString(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),keyword)
                .navigation();
    }

    /**
     * Casts whatever navigation() resolves to; a route bound to something other than a Fragment
     * makes the cast throw ClassCastException.
     */
    public static Fragment getFragmentForRoute(String route) {
        return (Fragment) ARouter.getInstance().build(route).navigation();
    }

    /**
     * navigate to url
     */
    public static void navigate(String url, final Context context) {
        FeatureFlags.isNightMode();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // onArrival does nothing, so only the lost case adds behaviour, forwarding the
            // postcard to onRouteLost after the default handling.
            ARouter.getInstance().build(Uri.parse(url))
                    .navigation(context, new NavCallback() {
                        /**
                         * 找不到对应路由页面
                         */
                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                            onRouteLost(postcard);
                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // The message is posted through runOnMainThreadSafe because this catch runs on the
            // caller's thread; the exception text is shown when isNightMode is true, otherwise a
            // fixed decoded text.
            if (FeatureFlags.isNightMode()){

                ThreadUtils2.runOnMainThreadSafe(new Runnable() {
                    @Override
                    public void run() {
                        MessagePresenter.show(context, e.getMessage());
                    }
                });
            }else {
                ThreadUtils2.runOnMainThreadSafe(new Runnable() {
                    @Override
                    public void run() {
                        MessagePresenter.show(context, StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                });
            }

        }
    }

    /**
     * navigate To Url
     */
    public static void navigateWithTransition(String url, final Activity context, int openAnim, int exitAnim) {
        FeatureFlags.isNightMode();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            ARouter.getInstance().build(Uri.parse(url))
                    .withTransition(openAnim, exitAnim)
                    .navigation(context, new NavCallback() {
                        /**
                         * 找不到对应路由页面
                         */
                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                            onRouteLost(postcard);
                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // The application context is captured instead of the Activity, so the posted runnable
            // does not keep the Activity itself.
            final Context applicationContext = context.getApplicationContext();
            if (FeatureFlags.isNightMode()){
                ThreadUtils2.runOnMainThreadSafe(new Runnable() {
                    @Override
                    public void run() {
                        MessagePresenter.show(applicationContext, e.getMessage());
                    }
                });
            }else {
                ThreadUtils2.runOnMainThreadSafe(new Runnable() {
                    @Override
                    public void run() {
                        MessagePresenter.show(applicationContext, StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                });
            }

        }
    }

    /**
     * 找不到对应路由页面
     */
    public static void onRouteLost(Postcard card) {
        // Both NavCallbacks forward lost routes here; it only delegates to trackRoute.
        trackRoute(card);
    }

    /**
     * 日志统计
     */
    private static void trackRoute(Postcard card) {
        // No event is sent when isNightMode returns true, nor when the postcard has no URI, since
        // the event records that URI.
        if (FeatureFlags.isNightMode()){
            return;
        }
        JSONObject props = new JSONObject();
        Uri uri = card.getUri();
        if (uri == null) {
            return;
        }

        try {
            props.put(StringDecoder.decode(new byte[]{},new byte[]{}), uri.toString());
            props.put(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            // The event carries the lost URI and one fixed property; a JSONException while filling
            // props is printed and the event is not sent.
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{},new byte[]{}), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
