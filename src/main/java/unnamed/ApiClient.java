/*
 * Declares the network contract: GET and POST calls that return a NetResponse within a timeout,
 * URL building, common-parameter handling, user agent, protocol, host and backup hosts, and
 * mapping a Throwable to an error code.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * API 请求工具类，定义了实现的接口
 */
public interface ApiClient {

    NetResponse get(int timeout, String url, Map<String, String> params) throws Exception;

    NetResponse post(int timeout, String url, JSONObject params, Map<String, String> header) throws Exception;

    String buildUrl(Context context, String url);

    Map<String, String> getCommonParams();

    void putCommonParams(Map<String, String> headers, boolean force);

    String addCommonParams(String url, boolean mobile);

    String getUserAgent();

    /**
     * May return null, so callers must check before iterating the backup hosts.
     */
    @Nullable
    List<String> getBackupHosts();

    String getProtocol();

    String getHost();

    int getErrorCode(Throwable e);
}
