/*
 * Passes a cloud message to the registered filters in enumeration order. The first non-null filter
 * that accepts it causes exactly one CommandRequest carrying the message's commandId, and dispatch
 * returns true; otherwise it returns false.
 */
package unnamed;

import java.util.Enumeration;

public class EventDispatcher implements EventHandler {
    @Override
    public boolean dispatch(CloudMessage cloudMessage){
        Enumeration filters = FilterRegistry.getInstance().filters.elements();
        if (filters != null) {
            while (filters.hasMoreElements()) {
                ItemFilter next = (ItemFilter)filters.nextElement();
                if(next != null && next.accepts(cloudMessage)) {
                    CommandBus.send(new CommandRequest(0L, false, cloudMessage.commandId, null));
                    return true;
                }
            }
        }
        return false;
    }
}
