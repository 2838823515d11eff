/*
 * Builds an identifier by joining the device id, a random UUID, wall-clock milliseconds and
 * elapsed-realtime nanoseconds into one string, then returns Md5Util.md5 of it.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.UUID;

public final class UniqueIdGenerator {

    public static String generateId() {
        AppHelper.getApplication();
        String merge = ComponentManager.Holder.getInstance().getAppComponent().getDeviceId()
                + UUID.randomUUID() +
                System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos();
        return Md5Util.md5(merge);
    }
}
