/*
 * Hooks matching an Android Service's bind, start-command and destroy callbacks.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;

public interface ServiceCallbacks {

     IBinder onBind(Intent intent);

     void onDestroy();

     void onStartCommand(Intent intent, int flags, int startId);
}
