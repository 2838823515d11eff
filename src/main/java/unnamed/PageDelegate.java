/*
 * Base for helpers bound to a GamePage. It keeps the page and caches its Application at
 * construction, so getApplication keeps working after destroy clears the page, while getActivity
 * then returns null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class PageDelegate {

    public GamePage mGamePage;
    private Application mApplication;

    public PageDelegate(GamePage gamePage) {
        mGamePage = gamePage;
        mApplication = mGamePage.getActivity().getApplication();
    }

    public void destroy() {
        mGamePage = null;
    }

    public Activity getActivity() {
        return mGamePage != null ? mGamePage.getActivity() : null;
    }

    public Application getApplication() {
        return mApplication;
    }

}
