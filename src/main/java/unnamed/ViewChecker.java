package unnamed;

import android.view.View;

/**
 * Contract for checking whether a given view is visible and clickable.
 */
public interface ViewChecker {

    boolean isVisible(View view);

    boolean isClickable(View view);

}
