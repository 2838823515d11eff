/*
 * Adapts a Kotlin one-argument function to DramaNotificationManagement: each invoke casts its
 * argument to Integer, passes it to onCheckHide and returns null.
 */
package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;
import kotlin.jvm.functions.Function1;

public final class DramaNotificationCallback implements Function1 {
    public final DramaNotificationManagement notificationManager;

    public DramaNotificationCallback(DramaNotificationManagement notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public final Object invoke(Object value) {
        this.notificationManager.onCheckHide((Integer) value);
        return null;
    }
}
