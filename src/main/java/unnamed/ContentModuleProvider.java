package unnamed;

import android.content.Context;

/** A content module: its application context once started. */
public interface ContentModuleProvider extends SceneModule {

    Context getApplicationContent();
}
