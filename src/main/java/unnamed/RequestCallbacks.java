/*
 * Wraps a Volley Response that holds either a parsed value with its cache entry or a VolleyError;
 * the two factory methods are the only way to make one.
 */
package unnamed;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求的解析结果（成功的值或错误），以及请求方的成功/失败回调
 */
public class RequestCallbacks<T> {

    public interface SuccessListener<T> {
        void onSuccess(T result);
    }

    public interface ErrorListener {
        void onError(VolleyError error);
    }

    private final Response<T> response;

    private RequestCallbacks(Response<T> response) {
        this.response = response;
    }

    public static <T> RequestCallbacks<T> success(T result, Cache.Entry cacheEntry) {
        return new RequestCallbacks<>(Response.success(result, cacheEntry));
    }

    public static <T> RequestCallbacks<T> error(VolleyError error) {
        // The explicit type argument keeps the error typed as Response<T>.
        return new RequestCallbacks<>(Response.<T>error(error));
    }

    /**
     * True only for a result from the success factory, because Volley counts a Response as a
     * success when it carries no error.
     */
    public boolean isSuccess() {
        return response.isSuccess();
    }

    public Response<T> toResponse() {
        return response;
    }
}
