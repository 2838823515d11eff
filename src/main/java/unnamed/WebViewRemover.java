package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Takes a view (the floating web layer) off the screen it is on. */
public class WebViewRemover {

    public static void removeFromParent(View view) {
        // Does nothing for a null view, or for one whose parent is not a ViewGroup.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
