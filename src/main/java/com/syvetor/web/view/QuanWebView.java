/*
 * Stacks three layers in a FrameLayout: the web view inside a SwipeRefreshLayout, a centred
 * progress bar, and a full-size error text on top. The WebViewClient drives them. A page start
 * clears loadFailed and shows the progress bar, and a main-frame error sets loadFailed. The page
 * finish hides the progress and refresh indicators, shows the error layer if the load failed, and
 * reports the outcome. loadPage keeps the URL so the error layer can retry it, and setJsCallback
 * swaps the bridge module, destroying the one it replaces.
 */
package com.syvetor.web.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.web.IWebBusinessService;
import com.syvetor.drama.R;

import unnamed.DisableTouchAreaListener;
import unnamed.JsBridgeModule;
import unnamed.ResultCallback7;
import unnamed.WebViewHelper;

/**
 * The app's web page container: a {@link BaseWebView} with the web module's JavaScript bridge, pull to refresh, a
 * loading indicator and an error page (each may be turned off). Each finished load tells the refresh callback and
 * the load-finish callback whether the page loaded.
 */
public class QuanWebView extends FrameLayout {

    private final BaseWebView webView;
    private final SwipeRefreshLayout refreshLayout;
    private final ProgressBar loadingView;
    private final TextView errorView;
    private boolean loadingEnabled = true;
    private boolean errorPageEnabled = true;
    /**
     * Reset at each page start, so it describes the latest load only.
     */
    private boolean loadFailed;
    /**
     * Last URL given to loadPage; a tap on the error layer loads it again.
     */
    private String url;
    private JsBridgeModule jsModule;
    private ResultCallback7<Boolean> refreshCallback;
    private ResultCallback7<Boolean> loadFinishCallback;

    public QuanWebView(Context context) {
        this(context, null);
    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new BaseWebView(context);
        WebViewHelper.configureWebView(context, webView, false);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A pull reloads the current page; the spinner is cleared in onPageFinished.
        refreshLayout.setOnRefreshListener(webView::reload);
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        // Hidden until a page starts, and never shown while loadingEnabled is false.
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setText(R.string.web_load_error);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setVisibility(GONE);
        // Retries the last URL with false, which leaves the background as it is.
        errorView.setOnClickListener(v -> loadPage(url, false));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFailed = false;
                loadingView.setVisibility(loadingEnabled ? VISIBLE : GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for sub-resources such as images or scripts leave the load counted as a
                // success.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingView.setVisibility(GONE);
                // Ends the pull-to-refresh spinner whether or not the load came from a pull.
                refreshLayout.setRefreshing(false);
                // With errorPageEnabled false, a failed load leaves the page as it is, but the
                // callbacks still hear of the failure.
                errorView.setVisibility(loadFailed && errorPageEnabled ? VISIBLE : GONE);
                // Both callbacks get the same result: true when no main-frame error came during
                // this load.
                if (refreshCallback != null) {
                    refreshCallback.onResult(!loadFailed);
                }
                if (loadFinishCallback != null) {
                    loadFinishCallback.onResult(!loadFailed);
                }
            }
        });
    }

    public BaseWebView getWebView() {
        return webView;
    }

    /** Loads the page; a transparent page shows what lies under this view. */
    public void loadPage(String url, boolean transparent) {
        this.url = url;
        // A new load hides the error layer at once rather than at the next page finish.
        errorView.setVisibility(GONE);
        // Only true changes the background; false keeps whatever was set before.
        if (transparent) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        webView.loadUrl(url);
    }

    /** True when the last load failed, so the page is to be loaded again. */
    public boolean needsReload() {
        // The same flag the callbacks report, so it stays false until a load has failed.
        return loadFailed;
    }

    public void enablePullToRefresh(boolean enable) {
        // Turning it off stops the pull gesture; loadPage still works.
        refreshLayout.setEnabled(enable);
    }

    public void setErrorPageEnabled(boolean enabled) {
        errorPageEnabled = enabled;
    }

    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
    }

    /**
     * Bridges the page to a JavaScript module (null: the web module's own, from its service), which reports the
     * page's requests to the container.
     */
    public void setJsCallback(JsBridgeModule module, DisableTouchAreaListener container) {
        // The module being replaced gets onDestroy before the new one gets onCreate, so it is torn
        // down before another binds the same web view.
        if (jsModule != null) {
            jsModule.onDestroy(webView);
        }
        // With a null module, the web business service that ARouter finds for IWebBusinessService
        // creates one.
        jsModule = module != null ? module : ARouter.getInstance().navigation(IWebBusinessService.class).createWebInterface();
        jsModule.onCreate(webView, container);
        // Added with a null namespace, so the page calls the module's methods without a namespace
        // prefix.
        webView.addJavascriptObject(jsModule, null);
    }

    public void setRefreshCallback(ResultCallback7<Boolean> refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public ResultCallback7<Boolean> getLoadFinishCallback() {
        return loadFinishCallback;
    }

    public void setLoadFinishCallback(ResultCallback7<Boolean> loadFinishCallback) {
        this.loadFinishCallback = loadFinishCallback;
    }
}
