package unnamed;

import android.app.Activity;

/** The page a PageDelegate works for: it hands out the activity it runs in. */
public interface GamePage {
    Activity getActivity();
}
