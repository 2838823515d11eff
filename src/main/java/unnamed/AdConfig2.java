package unnamed;

import android.view.ViewGroup;

/**
 * How the app wants one position's ad shown: the container for banner, splash and feed ads, the
 * factory of the view a native ad is drawn in, and the show's statistics fields.
 */
public class AdConfig2 {
    private ViewGroup container;
    private AdViewFactory viewFactory;
    private boolean cancelable;
    private boolean skipHighEcpmPool;
    private String userCode;
    private String extraParams;
    /**
     * AdGroupConfig.getConfig fills this with the strategy's id.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Banner ads use the shared container, so setting it for any kind of ad sets it for banners
     * too.
     */
    public ViewGroup getBannerContainer() {
        return container;
    }

    public AdViewFactory getViewFactory() {
        return viewFactory;
    }

    public void setViewFactory(AdViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** True when this load must not take its ad from the high-eCPM pool. */
    public boolean isSkipHighEcpmPool() {
        return skipHighEcpmPool;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    /** A pool copied for another load starts again from an empty container. */
    public void reset() {
        // Only the container is cleared. The view factory, cancelable, user code and extra params
        // carry over to the copy.
        container = null;
    }
}
