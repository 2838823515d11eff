package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A check that runs later on the main thread; subclasses decide how repeated requests are timed. */
public abstract class DelayedTaskBase {
    /**
     * Bound to the main looper, so posted checks run on the main thread whichever thread schedules
     * them.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /** Asks for the check to run. */
    public abstract void scheduleCheck();
}
