// Replacement for DSBridge's DWebView (not served; jitpack only): a WebView; the app calls only WebView members,
// the one-argument evaluateJavascript, which runs the script on the main thread, and addJavascriptObject, whose
// @JavascriptInterface methods (JSONObject[, CompletionHandler]) the page calls through call(); an answer goes back
// to the page's callback function.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DWebView extends WebView {

    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        addJavascriptInterface(this, "_dsbridge");
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** The page's call of "namespace.method" with a JSON argument; the answer is passed to its function callback. */
    @JavascriptInterface
    public void call(String method, String args, final String callback) {
        int dot = method.lastIndexOf('.');
        Object target = javascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
        String name = method.substring(dot + 1);
        if (target == null) {
            return;
        }
        try {
            JSONObject arg = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
            for (Method m : target.getClass().getMethods()) {
                if (!m.getName().equals(name) || m.getAnnotation(JavascriptInterface.class) == null) {
                    continue;
                }
                if (m.getParameterTypes().length == 2) {
                    m.invoke(target, arg, new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object value) {
                            evaluateJavascript(callback + "(" + JSONObject.quote(String.valueOf(value)) + ")");
                        }
                    });
                } else if (m.getParameterTypes().length == 1) {
                    m.invoke(target, arg);
                }
                // A one-argument method's return value is dropped here; DSBridge hands it back to
                // the page as the call's synchronous result.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }
}
