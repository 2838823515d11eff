/*
 * Turns a network response's headers into a Volley cache entry by delegating to
 * HttpHeaderParser.parseCacheHeaders.
 */
package unnamed;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * 由响应头得到缓存条目
 */
public class ResponseHeaders {

    public static Cache.Entry parseCacheEntry(NetworkResponse response) {
        return HttpHeaderParser.parseCacheHeaders(response);
    }
}
