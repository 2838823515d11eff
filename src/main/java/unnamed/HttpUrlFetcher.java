/*
 * Performs an HTTP request described by an HttpRequestInfo and returns the response body as text.
 * handle opens the connection, sending GET when the method equals GET ignoring case and POST
 * otherwise. It throws an HttpException for any status outside 200–299 and otherwise reads the
 * body line by line. Parameters become a URL-encoded query string, appended to the URL for GET or
 * written as the body for POST, and headers are copied onto the connection before anything is
 * sent.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.lzh.framework.updatepluginlib.impl.HttpException;

public class HttpUrlFetcher extends HttpRequestHandler {
    /**
     * Any method other than GET, including PUT or DELETE, is sent as a POST.
     */
    private HttpURLConnection openConnection2(HttpRequestInfo httpRequestInfo) throws IOException {
        if (httpRequestInfo.getMethod().equalsIgnoreCase(
                "GET")) {
            return openGetConnection(httpRequestInfo);
        }
        return openPostConnection(httpRequestInfo);
    }

    private void applyHeaders(Map<String, String> headers, HttpURLConnection conn) {
        for (String key : headers.keySet()) {
            conn.setRequestProperty(key, headers.get(key));
        }
    }

    /**
     * Only values are URL-encoded; keys are appended as-is, in the map's iteration order. For
     * example, {a="1 2", b="x"} gives a=1+2&b=x. deleteCharAt drops the trailing ampersand, which
     * always exists here because the empty case has already returned.
     */
    private String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        if (params == null || params.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            builder.append(key);
            builder.append("=");
            builder.append(URLEncoder.encode(params.get(key), "UTF-8"));
            builder.append("&");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    private HttpURLConnection openGetConnection(HttpRequestInfo httpRequestInfo) throws IOException {
        StringBuilder urlBuilder = new StringBuilder(httpRequestInfo.getUrl());
        Map<String, String> params = httpRequestInfo.getParams();
        // params.size() is called directly, so GET needs a non-null params map, whereas buildQuery
        // accepts null.
        if (params.size() > 0) {
            urlBuilder.append("?");
            urlBuilder.append(buildQuery(params));
        }
        String url = urlBuilder.toString();
        URL requestUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
        conn.setDoInput(true);
        conn.setUseCaches(false);
        // Only the connect timeout is set, to 10 seconds; reads use the connection's default.
        conn.setConnectTimeout(10000);
        conn.setRequestMethod("GET");
        applyHeaders(httpRequestInfo.getHeaders(), conn);
        conn.connect();
        return conn;
    }

    private HttpURLConnection openPostConnection(HttpRequestInfo httpRequestInfo) throws IOException {
        URL url = new URL(httpRequestInfo.getUrl());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setConnectTimeout(10000);
        conn.setRequestMethod("POST");
        applyHeaders(httpRequestInfo.getHeaders(), conn);
        String postParams = buildQuery(httpRequestInfo.getParams());
        // The output stream is opened only after the method and headers are set, because request
        // properties cannot be changed once the connection is made.
        OutputStream os = conn.getOutputStream();
        // The stream is left open here; the request completes when handle calls getResponseCode.
        os.write(postParams.getBytes("utf-8"));
        return conn;
    }

    @Override
    public String handle(HttpRequestInfo httpRequestInfo) throws Exception {
        HttpURLConnection conn = openConnection2(httpRequestInfo);
        // getResponseCode sends the request if needed and blocks until the status line arrives.
        int errorCode = conn.getResponseCode();
        if (errorCode < 200 || errorCode >= 300) {
            conn.disconnect();
            throw new HttpException(errorCode, conn.getResponseMessage());
        }
        BufferedReader bis = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
        String line;
        StringBuilder sa = new StringBuilder();
        // readLine strips line breaks, so a multi-line body is returned joined with no newlines.
        while ((line = bis.readLine()) != null) {
            sa.append(line);
        }
        conn.disconnect();
        return sa.toString();
    }

    @Override
    public boolean shouldCache() {
        return false;
    }
}
