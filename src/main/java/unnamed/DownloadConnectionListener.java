/*
 * Filter that watches download-service connection events. For each such event, accepts stores the
 * status, then calls onConnected when it is connected and onDisconnected for any other status. It
 * ignores other events. It always returns false, so it reacts without accepting anything.
 * getConnectStatus is null until the first connection event arrives.
 */
package unnamed;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;

public abstract class DownloadConnectionListener extends AbstractFilter {

    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;

    @Override
    public boolean accepts(BaseOrderTask event) {
        if (event instanceof DownloadServiceConnectChangedEvent) {
            DownloadServiceConnectChangedEvent connectionChangedEvent = (DownloadServiceConnectChangedEvent) event;
            this.connectStatus = connectionChangedEvent.getStatus();
            if (this.connectStatus == DownloadServiceConnectChangedEvent.ConnectStatus.connected) {
                onConnected();
            } else {
                onDisconnected();
            }
        }
        return false;
    }

    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    public abstract void onConnected();

    public abstract void onDisconnected();
}
