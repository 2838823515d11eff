/*
 * Shared network constants: a request tag, five negative error codes from -11110001 to -11110005,
 * and the Authorization header name.
 */
package unnamed;

public interface NetConstants {

    String NET_REQUEST_TAG = "NetRequest_OkHttp";

    // 错误类型
    interface NetErrorCodes {

        int ERROR_UNKNOWN = -11_110_001;
        int ERROR_TIMEOUT = -11_110_002;
        int ERROR_PARSE = -11_110_003;
        int ERROR_NETWORK = -11_110_004;
        int ERROR_SERVER = -11_110_005;
    }

    // 请求头常量
    interface HttpHeaders {

        String AUTH_HEADER = "Authorization";
    }
}
