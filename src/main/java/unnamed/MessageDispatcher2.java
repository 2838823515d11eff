/*
 * Routes download message snapshots through one shared dispatcher. Snapshots that are Tag
 * instances go straight to the listener, and all others go to a MessageDispatcher that setListener
 * builds around that same listener. Until setListener is called with a non-null listener, dispatch
 * drops every snapshot.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public class MessageDispatcher2 {


    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static final class InstanceHolder {

        private static final MessageDispatcher2 INSTANCE = new MessageDispatcher2();

        public static MessageDispatcher2 getInstance() {
            return INSTANCE;
        }
    }

    public static MessageDispatcher2 getInstance() {
        return MessageDispatcher2.InstanceHolder.getInstance();
    }

    public void dispatch(final MessageSnapshot snapshot) {
        if (snapshot instanceof Tag) {
            if (listener != null) {
                listener.onMessage(snapshot);
            }
        } else if (messageHandler != null) {
            messageHandler.dispatch(snapshot);
        }

    }

    private volatile MessageDispatcher messageHandler;

    private volatile Listener listener;


    public interface Listener {
        void onMessage(final MessageSnapshot snapshot);
    }

    /**
     * 设置 {@code listener}；为 {@code null} 时同时清除消息处理器，否则新建一个转发给它的处理器。
     */
    public void setListener(Listener listener) {
        this.listener = listener;
        if (listener == null) {
            messageHandler = null;
        } else {
            messageHandler = new MessageDispatcher(5, listener);
        }
    }
}
