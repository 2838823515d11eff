/*
 * Declares TouchCallback, whose three hooks report x and y differences for a move and a release,
 * and those differences plus x and y velocities for a scroll.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class TouchHandler {

    public interface TouchCallback {
        void onMove(int xDiff, int yDiff);

        void onScrolled(int xDiff, int yDiff, int xVel, int yVel);

        void onRelease(int xDiff, int yDiff);
    }

    public TouchHandler(TouchCallback callback){
    }

    public void setListener(TouchCallback callback){
    }

    public boolean onTouch(View v, MotionEvent event){
        // 总是消费事件
        return true;
    }
}
