package unnamed;

import android.content.Context;

/** Whether the SDK's user has points: cleared on a new context, asked with a result callback. */
public interface HasPointService {
    void reset(Context context);

    /**
     * The answer comes through the callback, not as a return value.
     */
    void queryHasPoint(Result<Boolean> resultCallback);
}
