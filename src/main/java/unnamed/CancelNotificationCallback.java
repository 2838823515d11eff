package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;

public final class CancelNotificationCallback implements ObjectFunction {
    public static final CancelNotificationCallback INSTANCE = new CancelNotificationCallback();

    @Override
    public final Object invoke(Object data) {
        DramaNotificationManagement.checkAndRegister((Integer) data);
        return null;
    }
}
