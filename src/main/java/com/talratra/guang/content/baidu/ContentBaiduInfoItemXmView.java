/*
 * Keeps one AdItemView per AdInfoItem, creating it on first request and caching it in a map, and
 * hides every other child of this layout when an item is shown. Each AdItemView receives the
 * listener that is set when it is created, so setListener must come before showItem for a view to
 * get it. Views built earlier keep the listener they were given. release tears down every cached
 * view and drops both the map and the listener.
 */
package com.talratra.guang.content.baidu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdInfoItem;
import unnamed.AdItemView;
import unnamed.InfoItem;

/**
 * InfoItem对应View的容器
 * 每个AdInfoItem会被包装为一个AdItemView，同一时间只显示当前的AdItemView
 */
public final class ContentBaiduInfoItemXmView extends RelativeLayout {

    /**
     * 传给每个AdItemView的选中监听
     */
    private ItemSelectListener listener;

    /**
     * 持有的InfoItem与AdItemView集合，使用InfoItem作为Key
     */

    private Map<InfoItem, AdItemView> itemViews = new HashMap<>();

    public ContentBaiduInfoItemXmView(Context context) {
        this(context, null);
    }

    public ContentBaiduInfoItemXmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentBaiduInfoItemXmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 传入一个InfoItem会找一个对应的{@code AdItemView}并且展示出来
     * 同时对无关View进行隐藏
     *
     * @param item InfoItem
     */
    public void showItem(AdInfoItem item) {
        // A null item is ignored, and the current children stay as they are.
        if (item == null) {
            return;
        }
        // 找到对应的AdItemView，如果没有则创建新的new AdItemView(this, item);
        AdItemView itemView = itemViews.get(item);
        // On a cache miss, the new AdItemView is given this layout and the current listener, then
        // stored, so later calls with an equal item reuse it instead of creating another.
        if (itemView == null) {
            itemView = new AdItemView(this, item);
            itemView.setListener(listener);
            itemViews.put(item, itemView);
        }
        // 除当前AdItemView的View外，其余子View全部隐藏
        View view = itemView.getView();
        // Children are set INVISIBLE rather than GONE, so they keep their space in the layout; the
        // chosen item's own view is skipped here and left to itemView.show().
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (view != child && child != null) {
                if (child.getVisibility() != View.INVISIBLE) {
                    child.setVisibility(INVISIBLE);
                }
            }
        }
        itemView.show();
    }

    /**
     * 监听切换
     *
     * @param listener 监听
     */
    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 释放
     */
    public void release() {
        if (itemViews != null) {
            // Each cached view is released before the map is cleared and dropped.
            for (InfoItem key : itemViews.keySet()) {
                AdItemView view = itemViews.get(key);
                if (view != null) {
                    view.release();
                }
            }
            itemViews.clear();
            itemViews = null;
        }
        listener = null;
    }

    /**
     * InfoItem选中监听
     */
    public interface ItemSelectListener {

        /**
         * 选中时回调
         *
         * @param item 选中的对应的item
         */
        void onItemSelected(InfoItem item);

    }

}
