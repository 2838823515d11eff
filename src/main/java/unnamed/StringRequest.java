/*
 * Volley request that decodes the raw response bytes as text and hands them, with cache metadata,
 * to RequestCallbacks.success.
 */
package unnamed;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import java.io.UnsupportedEncodingException;

public class StringRequest extends BaseRequest {
    public StringRequest(int code, String url, RequestCallbacks.SuccessListener<String> listener, RequestCallbacks.ErrorListener errorListener) {
        super(code, url, listener, errorListener);
    }

    public StringRequest(String url, RequestCallbacks.SuccessListener<String> successListener, RequestCallbacks.ErrorListener errorListener) {
        super(url, successListener, errorListener);
    }

    @Override
    public RequestCallbacks<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;

        try {
            // UTF-8 is always supported on Java, so the fallback to the platform default charset
            // is not reached in practice.
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }

        // parseCacheHeaders derives the cache entry from response headers such as Cache-Control
        // and ETag.
        return RequestCallbacks.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

}
