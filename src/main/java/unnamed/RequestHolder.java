/*
 * Wraps a Volley Request so callers can cancel it without null checks or exception handling.
 */
package unnamed;

import com.android.volley.Request;

import java.util.List;

public class RequestHolder {

    private final Request request;

    public RequestHolder(Request request) {
        this.request = request;
    }

    /**
     * A null holder is ignored, and any exception from cancel is printed rather than thrown, so
     * cancelAll keeps going through the rest of its list.
     */
    public static void cancelSafely(RequestHolder holder) {
        if (holder != null) {
            try {
                holder.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static RequestHolder wrap(Request request) {
        return new RequestHolder(request);
    }

    public static void cancelAll(List<RequestHolder> requests) {
        for (RequestHolder request : requests) {
            cancelSafely(request);
        }
    }

    public void cancel() {
        Request request = this.request;
        if (request != null) {
            request.cancel();
        }
    }


}
