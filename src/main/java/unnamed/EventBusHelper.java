package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>EventBus 事件总线辅助类</p>
 */
public class EventBusHelper {

    /**
     * 发布带编码的消息
     *
     * @param what 消息编码
     */
    public static void post(int what) {
        // Posts on the default bus, so only subscribers registered through the default instance
        // receive it.
        EventBus.getDefault().post(new CodedMessage(what));
    }

    /**
     * 注销事件监听
     *
     * @param subscriber 事件订阅者
     */
    public static void unregister(Object subscriber) {
        // Pairs with register; both use the default bus.
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 注册事件订阅者
     *
     * @param subscriber 事件订阅者
     */
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }
}
