package unnamed;

/**
 * 网络请求回调接口
 */
public interface LoadCallback<T extends BaseResult> {

    /** 没有网络 */
    int ERROR_NETWORK = -2;
    /** 超时 */
    int ERROR_TIMEOUT = -3;
    /** 未知 */
    int ERROR_UNKNOWN = -1;
    /** JSON */
    int ERROR_PARSE = -101;
    /** 服务器端返回的 HTTP 状态码有误 */
    int ERROR_SERVER = -100;
    /** 取消请求 */
    int ERROR_CANCELLED = -102;



    /**
     * 请求成功
     *
     * @param result Result
     */
    void onSuccess(T result);

    /**
     * 请求失败
     *
     * @param errorNo  {@link #ERROR_NETWORK}，{@link #ERROR_TIMEOUT}，{@link #ERROR_UNKNOWN}，{@link #ERROR_PARSE}，{@link #ERROR_SERVER}，{@link #ERROR_CANCELLED}，服务器端返回的错误码
     * @param strMsg   具体错误信息
     */
    void onFailed(int errorNo, String strMsg);
}
