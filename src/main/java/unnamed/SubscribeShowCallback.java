package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;

import kotlin.jvm.functions.Function1;

/** The drama source type that DataCenter answers decides whether the notification shows. */
public final class SubscribeShowCallback implements Function1 {
    public final DramaNotificationManagement notificationManager;

    public SubscribeShowCallback(DramaNotificationManagement notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public final Object invoke(Object value) {
        // A value of any type other than Integer throws ClassCastException here.
        this.notificationManager.onCheckShow((Integer) value);
        // There is nothing to answer, so callers always get null.
        return null;
    }
}
