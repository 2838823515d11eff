/*
 * Scroll listener that pauses an ImageLoader while an AbsListView scrolls and resumes it when
 * scrolling stops, then forwards each callback to an optional second listener. Touch scrolling and
 * flinging pause only when their flag was set at construction, while idle always resumes. The
 * delegate is called after the loader is adjusted, so it sees the loader already paused or
 * resumed.
 */
package unnamed;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ScrollStateDispatcher implements AbsListView.OnScrollListener {

    private ImageLoader pauseController;
    private final boolean pauseOnTouch;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener delegate;

    public ScrollStateDispatcher(ImageLoader pauseController, boolean pauseOnTouch, boolean pauseOnFling) {
        this(pauseController, pauseOnTouch, pauseOnFling, null);
    }

    /**
     * The delegate may be null, in which case callbacks stop here.
     */
    public ScrollStateDispatcher(ImageLoader pauseController, boolean pauseOnTouch, boolean pauseOnFling, AbsListView.OnScrollListener delegate) {
        this.pauseController = pauseController;
        this.pauseOnTouch = pauseOnTouch;
        this.pauseOnFling = pauseOnFling;
        this.delegate = delegate;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any other state value changes nothing in the loader but still reaches the delegate.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Resumes regardless of the flags, so a pause from either kind of scroll is undone
                // once movement stops.
                pauseController.resume();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnTouch) {
                    pauseController.pause();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    pauseController.pause();
                }
                break;
        }
        if (delegate != null) {
            delegate.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (delegate != null) {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}
