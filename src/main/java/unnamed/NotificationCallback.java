/*
 * Adapts DramaNotificationManagement.onShowTriggered to a Kotlin one-argument function. invoke
 * casts its argument to Integer, so any other argument type throws ClassCastException.
 */
package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;
import kotlin.jvm.functions.Function1;

public final class NotificationCallback implements Function1 {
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
