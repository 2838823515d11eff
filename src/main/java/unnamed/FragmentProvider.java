/*
 * Creates a fragment for a channel and requests that channel's content into a ContentLoadListener.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.talratra.guang.content.base.ContentType;

public interface FragmentProvider extends TypedContent {

    Fragment createFragment(String channel);

    void requestContent(String channel, ContentLoadListener listener);

    /**
     * Fallback provider: UNKNOWN type, an empty Fragment, and no content or cleanup work.
     */
    final class NullFragmentProvider implements FragmentProvider {

        @Override
        public ContentType getType() {
            return ContentType.UNKNOWN;
        }

        @Override
        public Fragment createFragment(String channel) {
            return new Fragment();
        }

        @Override
        public void requestContent(String channel, ContentLoadListener listener) {

        }

        @Override
        public void onDestroy() {

        }
    }
}
