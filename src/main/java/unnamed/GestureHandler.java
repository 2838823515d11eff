/*
 * Passes touch events to a GestureDetector that calls back into this same listener. Every callback
 * here does nothing, and each boolean callback returns false, so no gesture is claimed.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureHandler implements GestureDetector.OnGestureListener {
    private GestureDetector gestureDetector;

    public GestureHandler(Context ctx) {
        gestureDetector = new GestureDetector(ctx, this);
    }

    public boolean handleTouch(MotionEvent event) {
        // Returns the detector's own result, which follows from what the callbacks below return.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
