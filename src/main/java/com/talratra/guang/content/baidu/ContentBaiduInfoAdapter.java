/*
 * Adapts a mixed list of InfoItem entries for a ListView. getItemViewType splits them into ad rows
 * and content rows, so the list recycles each row only into a view of the same kind. getView binds
 * AdInfoItem entries to ContentBaiduInfoItemXmView with the shared select listener, and every
 * other entry to ContentBaiduInfoItemBaiduView.
 */
package com.talratra.guang.content.baidu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdInfoItem;
import unnamed.ContentInfoItem;
import unnamed.InfoItem;

/** The Baidu feed's list: a content row for each content item, an ad row for each ad slot. */
public final class ContentBaiduInfoAdapter extends BaseAdapter {
    /**
     * View type ids must lie in 0..getViewTypeCount()-1, so the two types are 0 and 1.
     */
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_AD = 1;

    private List<InfoItem> data = new ArrayList<>();
    private ContentBaiduInfoItemXmView.ItemSelectListener listener;

    public void setData(List<InfoItem> data) {
        // Copies the list, so later changes to the caller's list do not change the rows. This
        // method does not itself call notifyDataSetChanged.
        this.data = new ArrayList<>(data);
    }

    public void setListener(ContentBaiduInfoItemXmView.ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InfoItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever setData changes the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position) instanceof AdInfoItem ? TYPE_AD : TYPE_CONTENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoItem item = data.get(position);
        // Every non-ad item must be a ContentInfoItem, as the cast on the content path requires.
        if (item instanceof AdInfoItem) {
            // instanceof is also false for a null convertView, so a fresh view is made when
            // nothing is recycled.
            ContentBaiduInfoItemXmView view = convertView instanceof ContentBaiduInfoItemXmView
                    ? (ContentBaiduInfoItemXmView) convertView : new ContentBaiduInfoItemXmView(parent.getContext());
            // The listener is set on every bind because a recycled view may come from another row.
            view.setListener(listener);
            view.showItem((AdInfoItem) item);
            return view;
        }
        ContentBaiduInfoItemBaiduView view = convertView instanceof ContentBaiduInfoItemBaiduView
                ? (ContentBaiduInfoItemBaiduView) convertView : new ContentBaiduInfoItemBaiduView(parent.getContext());
        view.bind((ContentInfoItem) item);
        return view;
    }
}
