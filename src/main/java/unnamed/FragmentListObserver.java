package unnamed;

import com.syvetor.drama.review.TabBaiduNewsFragment4;

import java.util.List;

public final class FragmentListObserver implements ObjectFunction {
    public final TabBaiduNewsFragment4 fragment;

    public FragmentListObserver(TabBaiduNewsFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object tabs) {
        this.fragment.setupTabs((List) tabs);
        return null;
    }
}
