// Stand-in type of UpdatePlugin (not served; jitpack only): an HTTP failure with its status code.
package org.lzh.framework.updatepluginlib.impl;

public class HttpException extends RuntimeException {

    public HttpException(int code, String errorMsg) {
        super(code + " " + errorMsg);
    }
}
