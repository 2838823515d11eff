package unnamed;

import androidx.annotation.Nullable;

/** A status callback of the push channel, with the request settings it was registered with. */
public abstract class BaseStatusCallback {

    /**
     * The settings the callback was registered with, for subclasses to read while handling a
     * status.
     */
    protected final RequestBuilder2 request;

    public BaseStatusCallback(RequestBuilder2 request) {
        this.request = request;
    }

    /** Returns true when the callback handled the status. */
    public abstract boolean handleResult(int code, @Nullable String message);
}
