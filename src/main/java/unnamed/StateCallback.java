package unnamed;

/**
 * 页面状态变更callback
 */
public interface StateCallback {
    /**
     * 加载状态变更
     */
    void changeLoading(int type);

    /**
     * 错误状态变更
     */
    void changeError(int type);
}
