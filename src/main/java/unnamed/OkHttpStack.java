/*
 * Adapts Volley's HttpStack interface to OkHttp. performRequest builds a per-request client with
 * Volley's timeout, copies request headers and the extra headers, and maps Volley's numeric method
 * code to an OkHttp method. It then executes the call synchronously and converts the OkHttp
 * response into an Apache HttpResponse with a status line, a streaming entity and the response
 * headers. The only state is the shared base client passed to the constructor.
 */
package unnamed;

import com.android.volley.toolbox.HttpStack;
import com.android.volley.AuthFailureError;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * An {@link HttpStack HttpStack} implementation which uses OkHttp as its transport.
 *
 */
public class OkHttpStack implements HttpStack {
    /**
     * Base client. performRequest derives a new client from it with newBuilder for every call and
     * never changes it directly.
     */
    private final OkHttpClient okHttpClient;

    public OkHttpStack(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @SuppressWarnings("deprecation")
    private static void applyRequestMethod(Request.Builder builder, com.android.volley.Request<?> request)
            throws IOException, AuthFailureError {
        // Maps Volley's Request.Method codes: -1 is the legacy get-or-post, 0 GET, 1 POST, 2 PUT,
        // 3 DELETE, 4 HEAD and 7 PATCH. Codes 5 and 6 use method names from StringDecoder. Any
        // other code throws IllegalStateException.
        switch (request.getMethod()) {
            // Code -1 reads getPostBody and getPostBodyContentType. When the body is null no
            // method call is made, so the builder keeps OkHttp's default of GET.
            case -1:
                // Only a request with a body is sent as a POST.
                byte[] body = request.getPostBody();
                if (body != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), body));
                }
                break;
            case 0:
                builder.get();
                break;
            case 3:
                builder.delete();
                break;
            case 1:
                builder.post(createRequestBody(request));
                break;
            case 2:
                builder.put(createRequestBody(request));
                break;
            case 4:
                builder.head();
                break;
            case 5:
                // Sets a method whose name comes from StringDecoder, with no request body.
                builder.method(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                break;
            case 6:
                builder.method(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                break;
            case 7:
                builder.patch(createRequestBody(request));
                break;
            default:
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns null when Volley supplies no body. Callers pass that result unchanged to post, put
     * or patch.
     */
    private static RequestBody createRequestBody(com.android.volley.Request r) throws AuthFailureError {
        final byte[] body = r.getBody();
        if (body == null) {
            return null;
        }

        return RequestBody.create(MediaType.parse(r.getBodyContentType()), body);
    }

    /**
     * Turns OkHttp's Protocol into an Apache ProtocolVersion whose name comes from StringDecoder.
     * The versions are 1.0, 1.1, 3.1 for SPDY_3 and 2.0 for HTTP_2.
     */
    private static ProtocolVersion toProtocolVersion(Protocol protocol) {
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 0);
            case HTTP_1_1:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 1);
            case SPDY_3:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{}, new byte[]{}), 3, 1);
            case HTTP_2:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{}, new byte[]{}), 2, 0);
        }

        // Any Protocol value not listed above ends here with an IllegalAccessError rather than a
        // result.
        throw new IllegalAccessError(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static HttpEntity toHttpEntity(Response response) throws IOException {
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = response.body();

        // The entity wraps the live body stream without buffering it, so the OkHttp response stays
        // open until the consumer reads or closes the content.
        entity.setContent(body.byteStream());
        entity.setContentLength(body.contentLength());
        entity.setContentEncoding(response.header(StringDecoder.decode(new byte[]{}, new byte[]{})));

        if (body.contentType() != null) {
            // Only MediaType.type() is stored. For "application/json; charset=utf-8" the entity's
            // content type becomes "application", and the subtype and charset are dropped.
            entity.setContentType(body.contentType().type());
        }
        return entity;
    }

    @Override
    public HttpResponse performRequest(com.android.volley.Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // All three timeouts take Volley's per-request value. A request with getTimeoutMs() of
        // 2500 gets 2500 ms for connecting, reading and writing, while the derived client keeps
        // the rest of the base client's setup.
        OkHttpClient client = okHttpClient.newBuilder()
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        Request.Builder okHttpRequestBuilder = new Request.Builder();

        Map<String, String> headers = request.getHeaders();
        for (final String name : headers.keySet()) {
            okHttpRequestBuilder.addHeader(name, headers.get(name));
        }
        // Additional headers are added after the request's own headers. addHeader appends rather
        // than replaces, so a name present in both maps is sent with both values.
        for (final String name : additionalHeaders.keySet()) {
            okHttpRequestBuilder.addHeader(name, additionalHeaders.get(name));
        }

        // The method must be applied before build() so the method and body are set before the
        // Request is created.
        applyRequestMethod(okHttpRequestBuilder, request);

        // execute() blocks the calling thread until headers arrive or a timeout or IOException is
        // thrown.
        Response okHttpResponse = client.newCall(okHttpRequestBuilder.url(request.getUrl()).build()).execute();

        BasicStatusLine responseStatus = new BasicStatusLine(
                toProtocolVersion(okHttpResponse.protocol()),
                okHttpResponse.code(),
                okHttpResponse.message());
        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        response.setEntity(toHttpEntity(okHttpResponse));

        Headers responseHeaders = okHttpResponse.headers();
        for (int i = 0, len = responseHeaders.size(); i < len; i++) {
            final String name = responseHeaders.name(i);
            final String value = responseHeaders.value(i);
            // Headers with a null name are skipped. Every other header, duplicates included, is
            // copied in its original order.
            if (name != null) {
                response.addHeader(new BasicHeader(name, value));
            }
        }

        return response;
    }
}
