/*
 * Kotlin Function1 adapter that casts its argument to a raw List, hands it to the fragment's
 * setupTabs and returns null.
 */
package unnamed;

import com.syvetor.drama.review.TabBaiduNewsFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NewsListCallback implements Function1 {
    public final TabBaiduNewsFragment fragment;

    public NewsListCallback(TabBaiduNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        fragment.setupTabs((List) p1);
        return null;
    }
}
