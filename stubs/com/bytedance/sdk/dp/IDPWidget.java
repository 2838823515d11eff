// Stand-in type of the CSJ drama SDK (not served): a content widget shown as a Fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void backRefresh();

    void refresh();

    void scrollToTop();

    void destroy();

    boolean canBackPress();

    void seekTo(long time);

    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int index);

    void setCurrentPage(int page);
}
