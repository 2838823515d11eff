/*
 * Carries a server's error answer through Volley's error path: it is built with or without a
 * detail text, then setters fill the status, error code, message and raw response for callers to
 * read back.
 */
package com.syvetor.basis.net;

import com.android.volley.VolleyError;

/**
 * 服务端按协议返回的错误（状态、错误码、提示与原始响应）；提示由 getMessage() 给出
 */
public class StarbabaServerError extends VolleyError {
    private int status;
    private int errorCode;
    private String message;
    private String response;

    public StarbabaServerError() {
    }

    public StarbabaServerError(String detail) {
        super(detail);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        // A message given to setMessage wins; until then, or after setting null, the detail passed
        // to the constructor is returned.
        return message != null ? message : super.getMessage();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Unset fields show as their defaults, e.g. " status=0 errorCode=0 response=null" follows
        // the base text.
        return super.toString() + " status=" + status + " errorCode=" + errorCode + " response=" + response;
    }
}
