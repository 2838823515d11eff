package unnamed;

import java.util.Observable;

/** Tells the bidding controller what a waterfall layer did; each notification is delivered. */
public class AdEventObservable extends Observable {
    @Override
    public void notifyObservers(Object arg) {
        // Without setChanged, Observable skips notifying and the event is lost.
        setChanged();
        super.notifyObservers(arg);
    }
}
