/*
 * Tracks the app's activities in a single shared stack that callers fill with pushActivity and
 * drain with removeActivity, plus a separately set current activity. Title and screen-URL getters
 * read either the top entry or the one just below it, and fall back to the EMPTY constant when the
 * stack is null, too small, or holds an entry of the wrong type. A registered StackListener is
 * told about changes only when the current activity is set.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.basis.base.activity.BaseActivity;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.Stack;

public class ActivityStackManager {
    private static final String EMPTY = "";
    /**
     * Created eagerly at class load, so the null check in getInstance only matters after something
     * else resets this field.
     */
    private static ActivityStackManager instance = new ActivityStackManager();
    private Activity currentActivity;
    /**
     * The last pushed activity is on top; the entry at size - 2 is the one shown before it.
     */
    private Stack<Activity> activityStack = new Stack<>();
    private StackListener listener;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * Drops the whole stack rather than emptying it; the getters treat null as empty, and
     * pushActivity builds a fresh stack on the next push.
     */
    public void clearStack() {
        activityStack = null;
    }

    /**
     * Stack.remove(Object) removes the first matching entry wherever it sits, not only the top,
     * and does nothing if the activity is absent.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                activityStack.remove(activity);
            }
        }
    }

    public String getPreviousTitle() {
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1) {
            // With three entries the indexes are 0 to 2, so size - 2 = 1 is the entry directly
            // under the top.
            Activity preActivity = activityStack.get(activityStack.size() - 2);
            // Only BaseActivity subclasses supply a title here; any other activity type yields
            // EMPTY.
            if (preActivity instanceof BaseActivity) {
                if (preActivity.getTitle() != null) {
                    return (String) preActivity.getTitle();
                } else {
                    return EMPTY;
                }
            } else {
                return EMPTY;
            }
        } else {
            return EMPTY;
        }
    }

    public void pushActivity(Activity activity) {
        if (activity != null) {
            // Recreates the stack after clearStack has set it to null.
            if (activityStack == null) {
                activityStack = new Stack<>();
            }
            activityStack.push(activity);
        }
    }

    public void setListener(StackListener listener) {
        this.listener = listener;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * A null activity is ignored and leaves both the stored activity and the listener untouched.
     */
    public void setCurrentActivity(Activity activity) {
        if (activity != null) {
            currentActivity = activity;

            // Push and remove never reach the listener; it hears only about current-activity
            // changes.
            if (listener != null) {
                listener.onStackChanged();
            }
        }
    }

    /**
     * Returns the most recently pushed activity that is still present, or null when there is none.
     */
    public Activity getTopActivity() {
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 0) {
            return activityStack.peek();
        } else {
            return null;
        }
    }

    public String getCurrentTitle() {
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1) {
            Activity preActivity = activityStack.peek();
            if (preActivity instanceof BaseActivity) {
                if (preActivity.getTitle() != null) {
                    return (String) preActivity.getTitle();
                } else {
                    return EMPTY;
                }
            } else {
                return EMPTY;
            }

        } else {
            return EMPTY;
        }
    }


    public String getPreviousScreenUrl() {
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1) {
            Activity preActivity = activityStack.get(activityStack.size() - 2);
            // The URL comes from the ScreenAutoTracker interface, so the activity must implement
            // it; otherwise the result is EMPTY.
            if (preActivity instanceof ScreenAutoTracker) {
                return ((ScreenAutoTracker) preActivity).getScreenUrl();
            } else {
                return EMPTY;
            }

        } else {
            return EMPTY;
        }
    }

    public String getCurrentScreenUrl() {
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1) {
            Activity preActivity = activityStack.peek();
            if (preActivity instanceof ScreenAutoTracker) {
                return ((ScreenAutoTracker) preActivity).getScreenUrl();
            } else {
                return EMPTY;
            }

        } else {
            return EMPTY;
        }
    }

    public interface StackListener {
        void onStackChanged();
    }
}
