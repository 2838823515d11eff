/*
 * Exposes native actions to pages in a DSBridge DWebView. `onCreate` stores the web view and a
 * container, and the JavaScript-callable methods use them later. Calls from the page may arrive
 * off the main thread, so view and window work is moved to the UI thread. Several methods act by
 * parsing the JSON argument: they apply touch areas, change a popup mask or navigation bar colour,
 * or post float-window events on EventBus. Three methods answer asynchronously through a
 * CompletionHandler with JSON built from DataCenter callbacks.
 */
package com.syvetor.drama.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DataCenter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.DisableTouchAreaHandler;
import unnamed.JsBridgeModule;
import unnamed.FloatWindowCloseEvent;
import unnamed.DramaEpisodeInfo;
import unnamed.StringDecoder;
import unnamed.DisableTouchAreaListener;
import unnamed.PopupSettings;
import unnamed.FloatWindowStateEvent;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@Keep()
public class DramaWebInterface implements JsBridgeModule {
    /**
     * Set only in `onCreate`; until then it is null, and `controlMainTabMask` returns early.
     */
    private DWebView dWebView;
    /**
     * Used only by `videoDisableTouchArea`, and only when it also implements
     * DisableTouchAreaHandler.
     */
    private DisableTouchAreaListener injectJSContainer;

    /**
     * A null argument is ignored. The JSON array is parsed into beans on the calling thread, and
     * the result is handed to the container on the UI thread.
     */
    @JavascriptInterface
    public void videoDisableTouchArea(JSONObject jsonObject) {
        if (jsonObject == null){
            return;
        }
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(jsonObject.toString());

        String disableTouchAreaJson = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<DisableTouchAreaBean> disableTouchAreaBeans = JSON.parseArray(disableTouchAreaJson, DisableTouchAreaBean.class);
        ThreadUtils.runOnUiThread(() -> {
            // Containers that do not implement DisableTouchAreaHandler get nothing, and the parsed
            // list is dropped.
            if (injectJSContainer instanceof DisableTouchAreaHandler){
                DisableTouchAreaHandler disableTouchAreaHandler = (DisableTouchAreaHandler) injectJSContainer;
                disableTouchAreaHandler.applyTouchAreas(disableTouchAreaBeans);
            }
        });

    }

    @JavascriptInterface
    public void controlMainTabMask(JSONObject jsonObject){
        if (jsonObject == null){
            return;
        }
        if (dWebView == null){
            return;
        }
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(jsonObject.toString());

        // WebView methods such as getOriginalUrl must be called on the UI thread, so all reading
        // happens inside this runnable.
        ThreadUtils.runOnUiThread(() -> {
            String originalUrl = dWebView.getOriginalUrl();
            final String viewVisibleType = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final String value = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Missing keys fall back to a 0 ms delay and a times value of 250. For example, a
            // payload with only the visibility type and value acts at once and passes 250 to
            // PopupSettings.
            final long delay = jsonObject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}),0);
            final long times = jsonObject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}),250);
            // The app config flag picks the path. When enabled, a PopupSettings event is posted,
            // carrying the page's original URL. Otherwise the navigation bar colour of the top
            // activity is changed.
            if (ComponentManager.Companion.getInstance().getAppConfig().isMainTabMaskEnabled()){
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    // One visibility type maps to true and another to false. Any other value posts
                    // nothing.
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(viewVisibleType)) {
                        EventBus.getDefault().post(new PopupSettings(true, value,times,originalUrl));
                    } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(viewVisibleType)) {
                        EventBus.getDefault().post(new PopupSettings(false, value,times,originalUrl));
                    }
                },delay);
            }else {
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    // The top activity is read when the delayed runnable runs, not when the page
                    // made the call.
                    Activity topActivity = ActivityUtils.getTopActivity();
                    // The two recognised types set a black or white bar; other types leave the bar
                    // unchanged.
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(viewVisibleType)) {
                        BarUtils.setNavBarColor(topActivity,ContextCompat.getColor(topActivity,R.color.color_000000));
                    } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(viewVisibleType)) {
                        BarUtils.setNavBarColor(topActivity,ContextCompat.getColor(topActivity,R.color.color_ffffff));
                    }
                },delay);
            }

        });
    }

    @JavascriptInterface
    public void floatWindowStateChange(JSONObject jsonObject){
        if (jsonObject == null){
            return;
        }
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(jsonObject.toString());
        // An empty or missing state skips all work.
        final String state = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(state)){
            // Every non-empty state is first removed as a tag from the shared float window, before
            // any event is posted.
            DramaCommonWebView.Companion.getFloatWindow().removeTag(state);
            // These checks are independent ifs, not else-ifs, so a state is tested against both
            // the state-change and the close condition.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(state) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(state)) {
                EventBus.getDefault().post(new FloatWindowStateEvent());
            }

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(state)) {
                EventBus.getDefault().post(new FloatWindowCloseEvent());
            }
        }
    }

    /**
     * The JSON argument is not read. The answer arrives whenever DataCenter invokes the callback,
     * as the history list serialised to a JSON array string.
     */
    @JavascriptInterface
    public void dramaHistory(JSONObject jsonObject, final CompletionHandler handler) {
        DataCenter.Companion.getInstance().loadDramaListHistory(new Function1<List<? extends DramaEpisodeInfo>, Unit>() {
            @Override
            public Unit invoke(List<? extends DramaEpisodeInfo> dramaItems) {
                handler.complete(JSON.toJSONString(dramaItems));
                return null;
            }
        });
    }

    @JavascriptInterface
    public void isMemberUser(JSONObject jsonObject, final CompletionHandler handler) {
        // Completes with the boolean serialised by fastjson, "true" or "false".
        DataCenter.Companion.getInstance().isMemberUser(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isMemberUser) {
                handler.complete(JSON.toJSONString(isMemberUser));
                return null;
            }
        });
    }

    @JavascriptInterface
    public void memberUserWhetherItWorks(JSONObject jsonObject, final CompletionHandler handler) {
        // Despite the method name, the answer is DataCenter's need-refresh result, not the
        // membership check above.
        DataCenter.Companion.getInstance().checkNeedRefresh(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isMemberUser) {
                handler.complete(JSON.toJSONString(isMemberUser));
                return null;
            }
        });
    }

    /**
     * Must run before page calls that use these fields; a later call replaces both references.
     */
    @Override
    public void onCreate(DWebView webView,DisableTouchAreaListener injectJSContainer) {
        this.dWebView = webView;
        this.injectJSContainer = injectJSContainer;
    }

    /**
     * Leaves both stored references as they are.
     */
    @Override
    public void onDestroy(DWebView webView) {

    }
}
