package unnamed;

import wendu.dsbridge.DWebView;

/** A module of JavaScript APIs that a web page reaches through the bridge of the web view that hosts it. */
public interface JsBridgeModule {

    void onCreate(DWebView webView, DisableTouchAreaListener injectJSContainer);

    /**
     * Undo here whatever onCreate attached to this same web view.
     */
    void onDestroy(DWebView webView);
}
