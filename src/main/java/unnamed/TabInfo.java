package unnamed;

import androidx.fragment.app.Fragment;

/** A tab of a pager: its page's fragment and its title. */
public interface TabInfo {
    Fragment getFragment();

    /**
     * The text shown on the tab for this page.
     */
    String title();
}
