package unnamed;

import android.content.Context;

/** Opens what a route's JSON names, if it is of this handler's type; answers whether it was. */
public abstract class ActionHandler {

    /**
     * Returns true only when this handler opened the content.
     */
    public abstract boolean handleContentUrl(Context context, String contentUrl);
}
