package unnamed;

import android.view.ViewGroup;

/** What the splash eye is shown in. */
public class SplashEyeInfo {
    public static class Data {
        /**
         * Public and unset until a caller assigns it, so it may be null.
         */
        public ViewGroup clickEyeView;
    }
}
