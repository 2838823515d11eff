package unnamed;

import android.content.Context;

/** A content module: its application context once started. */
public interface ContentModuleProvider extends SceneModule {

    /**
     * Returns the application context the module was started with.
     */
    Context getApplicationContent();

    /** A module with no content SDK behind it: it keeps the application it is started with and serves nothing. */
    class NoopContentModule extends AbstractContentModule {
    }
}
