package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;

public final class DramaNotificationCallback implements SingleArgFunction {
    public final DramaNotificationManagement notificationManager;

    public DramaNotificationCallback(DramaNotificationManagement notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public final Object invoke(Object value) {
        this.notificationManager.handleCallbackValue((Integer) value);
        return null;
    }
}
