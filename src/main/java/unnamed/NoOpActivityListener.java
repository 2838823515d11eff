/*
 * Implements ActivityListener with empty bodies: init never invokes the supplied callback,
 * attachActivity keeps no reference to the activity, destroy releases nothing, and onBackPressed
 * returns false.
 */
package unnamed;

import android.app.Activity;

/**
 * 空操作的Activity监听器实现类
 *
 * 该类实现了ActivityListener接口，但所有方法都为空实现。
 */
public class NoOpActivityListener implements ActivityListener {
    @Override
    public void onError(String errorCode) {
        // 空操作：不处理任何Activity事件
    }

    @Override
    public void init(ReportingController reportingController, ActivityListener.Callback result) {
        // 空操作：不处理任何Activity事件
    }

    /**
     * False on every call; it is the only value any method here produces.
     */
    @Override
    public boolean onBackPressed() {
        // 空操作：不处理任何Activity事件
        return false;
    }

    @Override
    public void destroy() {
        // 空操作：不处理任何Activity事件
    }

    @Override
    public void attachActivity(Activity activity) {
        // 空操作：不处理任何Activity事件
    }
}
