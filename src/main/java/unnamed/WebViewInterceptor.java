/*
 * Process-wide WebInterceptor that forwards every call to the interceptor obtained from a
 * WebViewConfig.Provider. Until setDelegate supplies one, each method does nothing or returns
 * null, so WebView code can call it unconditionally. getInstance uses double-checked locking on
 * the volatile field so that only one instance is created.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class WebViewInterceptor implements WebInterceptor {
    private static volatile WebViewInterceptor instance;
    /**
     * The target of all forwarding; while it is null, void methods return at once and the others
     * return null.
     */
    private WebInterceptor delegate;

    public static WebViewInterceptor getInstance() {
        if (instance == null) {
            synchronized (WebViewInterceptor.class) {
                if (instance == null) {
                    instance = new WebViewInterceptor();
                }
            }
        }

        return instance;
    }

    /**
     * A null response, whether from here or from the delegate, lets the WebView load the resource
     * normally.
     */
    @Override
    public WebResourceResponse interceptRequest(String url) {
        if(delegate == null) {
            return null;
        }

        return delegate.interceptRequest(url);
    }

    @Override
    public void setEnabled(boolean enable) {
        if(delegate == null) {
            return;
        }

        delegate.setEnabled(enable);
    }

    @Override
    public File getCacheDir() {
        if(delegate == null) {
            return null;
        }

        return delegate.getCacheDir();
    }

    public void setDelegate(WebViewConfig.Provider provider) {
        if (provider == null) {
            return;
        }
        // A null provider leaves the current delegate in place, while a provider whose
        // getInterceptor() returns null switches forwarding off again.
        this.delegate = provider.getInterceptor();
    }

    @Override
    public void onEvent(String event, Map<String, String> params, String properties) {
        if(delegate == null) {
            return;
        }

        delegate.onEvent(event, params, properties);
    }

    @Override
    public InputStream getStream(String path) {
        if(delegate == null) {
            return null;
        }

        return delegate.getStream(path);
    }

    @Override
    public void clearCache() {
        if(delegate == null) {
            return;
        }

        delegate.clearCache();
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        if(delegate == null) {
            return;
        }

        delegate.onPageStarted(view, url);
    }

    @Override
    public void putValue(String key, String value) {
        if(delegate == null) {
            return;
        }

        delegate.putValue(key, value);
    }

    /**
     * WebResourceRequest exists only from API 21, hence the TargetApi mark on this overload.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        if(delegate == null) {
            return null;
        }

        return delegate.shouldInterceptRequest(request);
    }

    @Override
    public void clearResources() {
        if(delegate == null) {
            return;
        }

        delegate.clearResources();
    }

    @Override
    public void onPageFinished(WebView view, String url, Map<String, String> params) {
        if(delegate == null) {
            return;
        }

        delegate.onPageFinished(view, url, params);
    }

}
