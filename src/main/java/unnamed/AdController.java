/*
 * Contract for an ad unit: init, load and show, view creation or attachment into a FrameLayout,
 * host lifecycle and back-press hooks, and a listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public interface AdController {
    void init(Context context);

    void load();

    void show();

    void onResume();

    void onPause();

    void onDestroy();

    boolean onBackPressed();

    boolean isAvailable();

    boolean isLoaded();

    View createView(Context context, FrameLayout container);

    void attachTo(FrameLayout container);


    void setListener(lII111li1 listener);
}
