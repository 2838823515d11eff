/*
 * A Volley request that sends an optional text body and leaves parsing to subclasses. Volley calls
 * parseNetworkResponse(NetworkResponse), which wraps the raw response in a RawResponse, lets the
 * subclass build a RequestCallbacks result, and turns that back into a Volley Response with
 * toResponse(). deliverResponse then hands the parsed value to the success listener, unless
 * cancel() has already cleared that listener.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * 带文本请求体的 Volley 请求：子类解析 RawResponse，结果交给 SuccessListener，错误交给 ErrorListener
 */
public abstract class BaseRequest<T> extends Request<T> {

    private final String body;
    private RequestCallbacks.SuccessListener<T> successListener;

    public BaseRequest(int method, String url, String body, RequestCallbacks.SuccessListener<T> successListener,
                       RequestCallbacks.ErrorListener errorListener) {
        // A null error listener is passed to Volley as null; otherwise its onError is adapted to
        // serve as Volley's error listener.
        super(method, url, errorListener == null ? null : errorListener::onError);
        this.body = body;
        this.successListener = successListener;
    }

    public BaseRequest(int method, String url, RequestCallbacks.SuccessListener<T> successListener,
                       RequestCallbacks.ErrorListener errorListener) {
        this(method, url, null, successListener, errorListener);
    }

    public BaseRequest(String url, RequestCallbacks.SuccessListener<T> successListener, RequestCallbacks.ErrorListener errorListener) {
        this(Method.GET, url, null, successListener, errorListener);
    }

    /** 子类改写 getUrl() 时取原来的地址 */
    public String getRawUrl() {
        return super.getUrl();
    }

    @Override
    public byte[] getBody() {
        // The body is encoded as UTF-8 on each call, and a null body returns null so no body bytes
        // are written.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing the listener after cancel means a response that is already in flight is not
        // delivered to it.
        successListener = null;
    }

    public abstract RequestCallbacks<T> parseNetworkResponse(RawResponse response);

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return parseNetworkResponse(new RawResponse(response)).toResponse();
    }

    @Override
    public void deliverResponse(T response) {
        // The field is read into a local once, so a cancel() on another thread between the check
        // and the call cannot turn the call into a null dereference.
        RequestCallbacks.SuccessListener<T> listener = successListener;
        if (listener != null) {
            listener.onSuccess(response);
        }
    }
}
