/*
 * Gives the app's own names to Volley's success and error callbacks.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求结果的回调（与 Volley 的 Listener / ErrorListener 同形，可直接交给 Volley）
 */
public class NetListeners {

    /**
     * Extends Volley's Listener, so an implementation can be passed straight to a Volley request.
     */
    public interface ResponseListener<T> extends Response.Listener<T> {
        @Override
        void onResponse(T response);
    }

    public interface ErrorListener extends Response.ErrorListener {
        @Override
        void onErrorResponse(VolleyError error);
    }
}
