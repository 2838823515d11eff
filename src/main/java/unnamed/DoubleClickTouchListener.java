/*
 * Counts touch-down events and calls the listener when two arrive less than 1000 ms apart; a
 * slower second press starts a new count from that press.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class DoubleClickTouchListener implements View.OnTouchListener {

    private OnDoubleClickListener listener;
    private int clickCount = 0;
    private long firstClickTime = 0;
    private long lastClickTime = 0;
    private final int doubleClickInterval = 1000;

    public DoubleClickTouchListener(OnDoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++;
            if (1 == clickCount) {
                firstClickTime = System.currentTimeMillis();
            } else if (2 == clickCount) {
                lastClickTime = System.currentTimeMillis();
                long duration = lastClickTime - firstClickTime;
                // Presses at t=0 and t=1200 fail this check, so the second press becomes the new
                // first; a third press at t=1700 is 500 ms later and fires the listener.
                if (duration < doubleClickInterval) {
                    if (null != listener) {
                        listener.onDoubleClick();
                    }
                    firstClickTime = 0;
                    clickCount = 0;
                } else {
                    firstClickTime = lastClickTime;
                    clickCount = 1;
                }
                lastClickTime = 0;
            }
        }
        // Returning true consumes every event, so the view's own touch and click handling never
        // runs.
        return true;
    }

    public interface OnDoubleClickListener {

        void onDoubleClick();
    }
}
