/*
 * Adapts a Kotlin one-argument function so that a received list of tabs is passed to the
 * fragment's setupTabs.
 */
package unnamed;

import com.syvetor.drama.review.TabBaiduNewsFragment4;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class FragmentListObserver implements Function1 {
    public final TabBaiduNewsFragment4 fragment;

    public FragmentListObserver(TabBaiduNewsFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object tabs) {
        // Unchecked cast: the argument must be a List or null.
        this.fragment.setupTabs((List) tabs);
        return null;
    }
}
