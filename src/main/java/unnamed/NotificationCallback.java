package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;

public final class NotificationCallback implements SingleArgFunction {
    public final DramaNotificationManagement $notificationManager;

    public NotificationCallback(DramaNotificationManagement dramaNotificationManagement) {
        this.$notificationManager = dramaNotificationManagement;
    }

    @Override
    public final Object invoke(Object it) {
        this.$notificationManager.onShowTriggered((Integer) it);
        return null;
    }
}
