/*
 * Base type for tasks tagged with an immutable order type and an optional callback Runnable. The
 * two-argument constructor can also file a report naming that type.
 */
package unnamed;

public abstract class BaseOrderTask {
    public Runnable callback = null;

    public final String orderType;

    public final String getOrderType() {
        return orderType;
    }

    public BaseOrderTask(String type) {
        this.orderType = type;
    }

    public BaseOrderTask(String type, boolean isShow) {
        this.orderType = type;

        // When isShow is true, the task and its type are passed to ErrorReporter at construction
        // time.
        if (isShow) {
            ErrorReporter.report(this, "do not handle ORDER any more, %s", type);
        }
    }
}
