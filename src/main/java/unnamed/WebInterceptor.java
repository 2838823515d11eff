/*
 * Contract for supplying a WebResourceResponse to a WebView, either from a full request object or
 * from a URL string.
 */
package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebInterceptor {
    WebResourceResponse interceptRequest(WebView webView, WebResourceRequest webResourceRequest);

    WebResourceResponse interceptUrl(WebView webView, String str);
}
