package unnamed;

public interface StatusCallback {
    /**
     * 返回结果，true表示操作成功，false表示操作失败
     * @param succ
     * @param message 返回的一些消息，
     */
    void onResult(boolean succ, String message);
}
