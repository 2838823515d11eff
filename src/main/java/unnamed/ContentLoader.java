/*
 * Contract for loading content into an activity, given the two content configuration objects.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.content.base.model.ContentConfig;

public interface ContentLoader {
    void loadContent(Activity activity, ContentConfig2 contentConfig2, ContentConfig contentConfig);
}
