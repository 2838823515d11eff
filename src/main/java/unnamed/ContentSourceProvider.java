/*
 * Joins the content module and content loader contracts and adds an availability check.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.content.base.model.ContentConfig;

public interface ContentSourceProvider extends ContentModuleProvider, ContentLoader {

    boolean isAvailable();

    /**
     * Fallback implementation: loading only logs an error, and isAvailable reports false.
     */
    public final class NoopContentLoader extends ContentModuleProvider.NoopContentModule implements ContentSourceProvider {
        @Override
        public void loadContent(Activity activity, ContentConfig2 param, ContentConfig content) {
            SceneLog.logErrorWithFile("没有穿山甲小说源");
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    }
}
