/*
 * Kotlin one-argument callback singleton that casts its argument to Integer, passes it to
 * DramaNotificationManagement.checkAndRegister, and returns null.
 */
package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;
import kotlin.jvm.functions.Function1;

public final class CancelNotificationCallback implements Function1 {
    public static final CancelNotificationCallback INSTANCE = new CancelNotificationCallback();

    @Override
    public final Object invoke(Object data) {
        DramaNotificationManagement.checkAndRegister((Integer) data);
        return null;
    }
}
