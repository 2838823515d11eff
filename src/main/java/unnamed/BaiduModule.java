package unnamed;

import android.content.Context;

import com.talratra.guang.content.base.model.ContentConfig;

/** The Baidu content module: makes the loader of a content position's feed. */
public interface BaiduModule extends SceneModule {

    FragmentProvider createLoader(Context context, ContentParams params, ContentConfig config);
}
