/*
 * Marks server errors of the app's own API calls, inheriting all state from StarbabaServerError.
 */
package com.syvetor.basis.net;

/**
 * 本应用接口（GzipJsonRequest、HttpApiClient、ApiJsonRequest）返回的服务端错误
 */
public class CommonServerError extends StarbabaServerError {

    public CommonServerError() {
    }

    public CommonServerError(String detail) {
        super(detail);
    }
}
