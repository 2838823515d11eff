/*
 * Pairs a view with an int corner value; both fields are public and mutable.
 */
package unnamed;

import android.view.View;

public class RoundedViewTarget {
    public View targetView;
    public int roundedCorners;

    public RoundedViewTarget(View targetView, int roundedCorners) {
        this.targetView = targetView;
        this.roundedCorners = roundedCorners;
    }
}
