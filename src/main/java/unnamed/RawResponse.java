/*
 * Copies a Volley NetworkResponse's status, body, not-modified flag, network time and full header
 * list.
 */
package unnamed;

import com.android.volley.NetworkResponse;

/**
 * 网络层交给请求解析的原始响应
 */
public class RawResponse extends NetworkResponse {

    public RawResponse(NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs, response.allHeaders);
    }
}
