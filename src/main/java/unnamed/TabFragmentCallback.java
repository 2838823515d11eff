/*
 * Adapts a two-argument Kotlin function into a call to onDpFragmentReady on the held fragment,
 * casting the arguments to Fragment and Runnable and returning null.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.syvetor.drama.review.TabBaiduNewsItemFragment;

public final class TabFragmentCallback implements kotlin.jvm.functions.Function2 {
    public final TabBaiduNewsItemFragment fragment;

    public TabFragmentCallback(TabBaiduNewsItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        fragment.onDpFragmentReady((Fragment) obj, (Runnable) obj2);
        return null;
    }
}
