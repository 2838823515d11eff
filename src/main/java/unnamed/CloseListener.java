package unnamed;

/**
 * 关闭事件监听器接口
 */
public interface CloseListener {
    
    /**
     * 当组件被关闭时调用此方法
     */
    void onClose();
}
