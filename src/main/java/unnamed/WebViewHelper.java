/*
 * Sets up Android WebViews and drives them afterwards. Two setup routines apply WebSettings, and a
 * weakly held registry of DWebViews lets setBlockNetworkImage change every live registered view at
 * once. Small helpers POST JSON, run scripts, send URLs to other apps, normalize URLs and tear
 * views down. All script helpers except evaluateScript go through runScript, which uses
 * evaluateJavascript on API 19+ and loadUrl on older systems. Only configureWebView adds views to
 * the shared registry, and the registry is only touched under the WebViewHelper.class lock.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.syvetor.web.view.BaseWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * WebView 相关辅助方法
 */

public class WebViewHelper {
    /**
     * Returned by buildEncodedUrl when URL encoding throws.
     */
    public static final String fallbackUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created lazily by registerWebView, so it stays null until the first registration. Weak
     * references let views be collected, and each pass over the list drops cleared entries.
     */
    private static ArrayList<WeakReference<DWebView>>webViews;

    /**
     * 将 JSON 数据包装后以 POST 方式加载到 WebView
     */
    public static void postJson(WebView webView, String apiPath, JSONObject jsonData) {
        // Wraps the caller's object under a third decoded key, next to two decoded keys set to 0.
        JSONObject postData = new JSONObject();
        // If a put fails, the error is printed and the partially filled object is still sent.
        try {
            postData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            postData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            postData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] postJsonBytes = postData.toString().getBytes(StandardCharsets.UTF_8);
        webView.postUrl(apiPath, postJsonBytes);
        // After loading, the same URL and body are passed to the Sensors Data auto-track helper.
        SensorsDataAutoTrackHelper.postUrl2(webView, apiPath, postJsonBytes);
    }

    /**
     * Returns true for null or for a URL starting with any of four decoded prefixes.
     * openExternalUrl treats a match as handled and launches nothing.
     */
    private static boolean isSchemeUrl(String url) {
        if (url == null) {
            return true;
        } else if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        } else if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        } else if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        } else {
            return url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Full setup for pages that need navigation hooks: it installs a WebViewClient that forwards
     * to the callback, and it does not register the view.
     */
    @TargetApi(19)
    public static void initWebView(DWebView webView, boolean debug, final PageCallback callback) {
        if (webView == null) {
            return;
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Debugging is enabled or disabled for every WebView in the process, not just this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debug);
        }
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        // A null settings object returns before the WebViewClient is installed, so the callback
        // would then never fire.
        if (webSettings == null) {
            return;
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages loaded from file URLs may read other file resources, but not other origins.
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        // 开启 H5(APPCache)缓存功能
        webSettings.setAppCacheEnabled(true);
        // HTML5(DOM storage)
        webSettings.setDomStorageEnabled(true);
        // 设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        // 按比例扩大内容至 WebView 的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // 启用或禁用 WebView 文件系统访问。
        webSettings.setAllowFileAccess(false);

        //设置此属性,可以让webview显示图片
        webSettings.setLoadsImagesAutomatically(true);

        //根据 cache-control 决定是否从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置WebView是否支持多窗口。
        webSettings.setSupportMultipleWindows(false);
        // Database and geolocation are off here, while configureWebView turns both on.
        webSettings.setDatabaseEnabled(false);
        webSettings.setGeolocationEnabled(false);

        // From API 21, HTTP subresources are blocked on HTTPS pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


        /**
         * 在旧系统上移除内置的 JS 接口
         */
        removeJsInterfaces(webView);


        // The user agent is cached after all settings above have been applied.
        DeviceInfo3.setCachedValue(webSettings.getUserAgentString());
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    // The callback runs before the default handling.
                    callback.onPageFinished2(view, url);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A true result from the callback consumes the navigation. Otherwise the default
                // handling lets the WebView load the URL itself.
                if (callback != null && callback.shouldOverrideUrl(view, url))
                    return true;
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
    }

    /**
     * Has three routes. A URL with either of two decoded prefixes launches an intent only if it
     * also ends with a decoded suffix, and returns false otherwise. A URL that isSchemeUrl accepts
     * returns true with no launch. Any other URL is sent to an activity.
     */
    public static boolean openExternalUrl(Context context, String url ) {
        boolean execSuccess = false;
        if( url.startsWith(StringDecoder.decode(new byte[]{},new byte[]{})) || url.startsWith(StringDecoder.decode(new byte[]{},new byte[]{})) ) {
            if( url.endsWith(StringDecoder.decode(new byte[]{},new byte[]{})) ) {
                try {
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{},new byte[]{}), Uri.parse(url));
                    context.startActivity(intent);
                    execSuccess = true;
                } catch (Exception e) {
                }
            }
        }else if( isSchemeUrl(url) ) {
            execSuccess = true;
        }else{
            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{},new byte[]{}), Uri.parse(url));
                context.startActivity(intent);
                execSuccess = true;
            } catch (Exception e) {
            }
            // This branch returns true even when startActivity threw.
            execSuccess = true;
        }
        return execSuccess;
    }

    /**
     * 运行js脚本
     */
    public static void evaluateScript(BaseWebView webView, String javaScript) {
        try {
            // A script made only of whitespace is skipped, as are null arguments.
            if (webView == null || javaScript == null || TextUtils.isEmpty(javaScript.trim())) {
                return;
            }
            webView.evaluateJavascript(javaScript);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only below API 17 (JELLY_BEAN_MR1), where it removes three decoded interface names. On
     * newer systems it does nothing.
     */
    public static void removeJsInterfaces(WebView webView) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{},new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{},new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Implemented by callers of initWebView. Returning true from shouldOverrideUrl stops the
     * WebView from loading that URL.
     */
    public interface PageCallback {
        void onPageFinished2(WebView view, String url);

        boolean shouldOverrideUrl(WebView view, String url);
    }

    public static void callJsHook(DWebView webView) {
        String script = StringDecoder.decode(new byte[]{}, new byte[]{});
        runScript(webView, script);
    }

    /**
     * Both branches put a decoded prefix in front of the script before running it.
     */
    private static void runScript(DWebView webView, String script) {
        if (Build.VERSION.SDK_INT >= 19) {
            // A null result callback means the script's return value is ignored.
            webView.evaluateJavascript(StringDecoder.decode(new byte[]{},new byte[]{}) + script, null);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
            sb.append(script);
            String script2 = sb.toString();
            // Older systems run the script through loadUrl, and the call is also reported to the
            // tracking helper.
            webView.loadUrl(script2);
            SensorsDataAutoTrackHelper.loadUrl2(webView, script2);
        }
    }

    public static boolean isSpecialUrl(String pageUrl) {
        // A null page URL returns false. Otherwise the URL must contain either of two decoded
        // substrings.
        return pageUrl != null && (pageUrl.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || pageUrl.contains(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static void runToggleScript(DWebView webView, boolean isPause) {
        // isPause chooses between two decoded scripts, which then go through runScript.
        String script = isPause ? StringDecoder.decode(new byte[]{},new byte[]{}) : StringDecoder.decode(new byte[]{},new byte[]{});
        runScript(webView, script);
    }

    public static boolean matchesUrlPattern(String url) {
        boolean matches = false;
        String urlPattern = StringDecoder.decode(new byte[]{},new byte[]{});
        // String.matches needs the whole trimmed URL to match the trimmed pattern, not just a part
        // of it. A null url throws here.
        if (url.trim().matches(urlPattern.trim())) {
            matches = true;
        }
        return matches;
    }

    public static boolean goBackIfPossible(WebView webView) {
        // Returns true when a history step was taken, so a false result leaves the back press to
        // the caller.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static void callJsPause(DWebView webView) {
        String script = StringDecoder.decode(new byte[]{},new byte[]{});
        runScript(webView, script);
    }

    public static void callJsResume(DWebView webView) {
        String script = StringDecoder.decode(new byte[]{},new byte[]{});
        runScript(webView, script);
    }

    /**
     * Detaches the view from its parent before destroying it, and the view must not be used
     * afterwards.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewParent parent = webView.getParent();

                if (parent != null) {
                    // The cast assumes the parent is a ViewGroup.
                    ViewGroup parentView = (ViewGroup) parent;
                    parentView.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public static String buildEncodedUrl(@NonNull String url) {
        try {
            // Appends the URL, encoded with a decoded charset name, to a decoded prefix. An
            // unsupported charset gives fallbackUrl.
            return StringDecoder.decode(new byte[]{},new byte[]{}) + URLEncoder.encode(url, StringDecoder.decode(new byte[]{},new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return fallbackUrl;
        }
    }

    /**
     * 登记 WebView（弱引用），便于统一修改其设置
     */
    public static void registerWebView(DWebView webView){
        if(webView == null){
            return;
        }
        synchronized (WebViewHelper.class){
            if(webViews == null){
                webViews = new ArrayList<>();
            }
            // Stale entries are gathered first and removed after the loop, because removing them
            // while iterating would throw ConcurrentModificationException.
            ArrayList<WeakReference<DWebView>> needRemove = new ArrayList<>();
            for (WeakReference<DWebView> next : webViews) {
                if(next == null){
                    needRemove.add(next);
                }else if(next.get() == null){
                    needRemove.add(next);
                }else if(next.get() == webView){
                    // An already registered view returns early and skips the cleanup. For example,
                    // with [cleared, A], registering A leaves the list unchanged, while
                    // registering B gives [A, B].
                    return;
                }
            }
            webViews.removeAll(needRemove);
            webViews.add(new WeakReference<>(webView));
        }
    }

    /**
     * Differs from initWebView: it allows file access, stores databases in a private app
     * directory, enables geolocation, registers the view and reports it to SensorsTracker. It
     * installs no WebViewClient and leaves over-scroll unchanged.
     */
    @TargetApi(19)
    public static void configureWebView(Context context, DWebView webView, boolean debug) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debug);
        }
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }

        // 支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 开启 H5(APPCache)缓存功能
        webSettings.setAppCacheEnabled(true);
        // HTML5(DOM storage)
        webSettings.setDomStorageEnabled(true);
        // 设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        // 按比例扩大内容至 WebView 的大小
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        //是否启用内置的缩放机制
        webSettings.setBuiltInZoomControls(true);
        //是否显示缩放控制组件
        webSettings.setDisplayZoomControls(false);

        // 启用或禁用 WebView 文件系统访问。
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // 允许通过 file URL 加载的 JavaScript 访问其他 file：// 资源
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        //设置此属性,可以让webview显示图片
        webSettings.setLoadsImagesAutomatically(true);
        //根据 cache-control 决定是否从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置WebView是否支持多窗口
        webSettings.setSupportMultipleWindows(false);

        //应用可以有一个本地缓存的Database
        webSettings.setDatabaseEnabled(true);
        // getDir creates the named private directory if it is missing, and its path becomes the
        // database location.
        webSettings.setDatabasePath(context.getDir(StringDecoder.decode(new byte[]{},new byte[]{}), Context.MODE_PRIVATE).getPath());
        //应用可以获取地理位置
        webSettings.setGeolocationEnabled(true);

        // Registering the view here makes it reachable by later setBlockNetworkImage calls.
        registerWebView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        /**
         * 在旧系统上移除内置的 JS 接口
         */
        removeJsInterfaces(webView);
        SensorsTracker.showWebView(webView);
        DeviceInfo3.setCachedValue(webSettings.getUserAgentString());

        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * A URL starting with one decoded prefix first gets another decoded prefix in front of it. If
     * the result matches the pattern it is returned as is, otherwise it is wrapped by
     * buildEncodedUrl.
     */
    public static String normalizeUrl(@NonNull String url) {
        if( url.startsWith(StringDecoder.decode(new byte[]{},new byte[]{})) ) {
            url = StringDecoder.decode(new byte[]{},new byte[]{}) + url;
        }
        if( matchesUrlPattern(url) ) {
            return url;
        }
        url = buildEncodedUrl(url);
        return url;
    }

    /**
     * Affects only views registered through registerWebView, including those set up by
     * configureWebView. Before any registration the call does nothing, and later views keep their
     * default image loading.
     */
    public static void setBlockNetworkImage(boolean blockNetworkImage) {
        synchronized (WebViewHelper.class) {
            if (webViews == null)
                return;
            ArrayList<WeakReference<DWebView>> needRemove = new ArrayList<>();
            for( WeakReference<DWebView> frame : webViews ) {
                if( frame == null ) {
                    needRemove.add(frame);
                }else{
                    WebView webView = frame.get();
                    if( webView == null ) {
                        needRemove.add(frame);
                    }else{
                        WebSettings webSettings = webView.getSettings();
                        if( webSettings != null ) {
                            webSettings.setBlockNetworkImage(blockNetworkImage);
                        }
                    }
                }
            }
            // Cleared references found during the pass are dropped, so the list shrinks as views
            // are collected.
            webViews.removeAll(needRemove);
        }
    }
}
