package unnamed;

import com.syvetor.drama.review.TabBaiduNewsFragment;

import java.util.List;

public final class NewsListCallback implements ka0 {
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
