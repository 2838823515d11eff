/*
 * Listens for connectivity broadcasts once register has been called. It logs every change and asks
 * AdConfigManager3 to refresh only when the device is connected and the SDK reports ready.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Logs network changes; when the network comes back the SDK fetches its position mapping again. */
public class NetStateListener extends BroadcastReceiver {
    @SuppressWarnings("deprecation")
    public void register(Context context) {
        // Registers on the given context for CONNECTIVITY_ACTION. Until register is called,
        // onReceive never runs.
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the change counts as disconnected.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        boolean connected = info != null && info.isConnected();
        YgLog.debug("ygsdk_NET", "网络变化，已连接：" + connected);
        // Losing the network is only logged. A refresh before the SDK is ready is skipped, not
        // queued.
        if (connected && SceneAdSdk.isSdkReady()) {
            AdConfigManager3.getInstance().refresh();
        }
    }
}
