/*
 * Describes a typed content page that provides a Fragment, receives visibility changes and binds
 * data with a result listener; Empty is a do-nothing fallback.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.talratra.guang.content.base.ContentType;

public interface ContentFragmentHolder extends TypedContent {

    void setUserVisibleHint(boolean visible);

    void bindData(ResultListener resultListener);

    /**
     * 内容页面
     */
    Fragment getFragment();

    final class Empty implements ContentFragmentHolder {
        @Override
        public ContentType getType() {
            return ContentType.UNKNOWN;
        }

        @Override
        public Fragment getFragment() {
            // Returns a new blank Fragment on every call rather than a shared one.
            return new Fragment();
        }

        @Override
        public void bindData(ResultListener v) {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void setUserVisibleHint(boolean v) {

        }
    }
}
