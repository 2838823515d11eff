package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talratra.guang.content.baidu.ContentBaiduInfoItemXmView;

/** The view of an ad slot inside the feed row that holds it; the ad itself is the ad SDK's (not in this build). */
public class AdItemView {
    private final ContentBaiduInfoItemXmView parent;
    private final AdInfoItem item;
    private final FrameLayout view;
    private ContentBaiduInfoItemXmView.ItemSelectListener listener;

    public AdItemView(ContentBaiduInfoItemXmView parent, AdInfoItem item) {
        this.parent = parent;
        this.item = item;
        // The frame is added to the row as soon as this object is built, full width and as tall as
        // its content; release() is what takes it out again.
        this.view = new FrameLayout(parent.getContext());
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(ContentBaiduInfoItemXmView.ItemSelectListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    /** The slot's ad was closed: the row hands the item to the list, which drops it. */
    public void close() {
        if (listener != null) {
            // The listener receives the slot's item, not the view. With no listener set, the close
            // is dropped.
            listener.onItemSelected(item);
        }
    }

    public void release() {
        parent.removeView(view);
        // After release, close() reaches no listener and does nothing.
        listener = null;
    }
}
