/*
 * Event name constants for the order flow; each value equals its own constant name.
 */
package unnamed;

/**
 * 整体订单事件
 */
public interface OrderEvents {
    String PAYMENT_SUCCESSFUL = "PAYMENT_SUCCESSFUL";
    String PULL_UP_PAYMENT = "PULL_UP_PAYMENT";
    String SUBSCRIBE_TO_STAY = "SUBSCRIBE_TO_STAY";

    String ORDER = "ORDER";
}
