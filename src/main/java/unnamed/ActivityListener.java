package unnamed;

import android.app.Activity;

/** Listens to the activity an SDK page runs in (NoOpActivityListener does nothing with it). */
public interface ActivityListener {

    void onError(String errorCode);

    void init(ReportingController reportingController, Callback result);

    /**
     * Returns true when the listener consumed the back press.
     */
    boolean onBackPressed();

    void destroy();

    void attachActivity(Activity activity);

    /** What init hands the listener to answer to; its users call no member of it. */
    interface Callback {
    }
}
