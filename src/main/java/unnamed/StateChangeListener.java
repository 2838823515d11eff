package unnamed;

/**
 * 状态监听接口
 */
public interface StateChangeListener {

    /**
     * 状态变化回调
     */
    void onStateChanged(boolean formerState, boolean currentState);

}
