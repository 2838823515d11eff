/*
 * Builds in code a pull-to-refresh ListView whose footer switches between a loading row and a
 * tap-to-retry error row, and reports refresh and load-more requests to a LoadListener. A pull
 * gesture calls onRefresh. When the list end is visible and scrolling goes idle, isLoading is set,
 * the loading row is shown and onLoadMore is called. The caller ends the cycle with finishLoading,
 * which hides the footer, or with showLoadingState, which turns a still-pending load into the
 * error row. isLoading keeps load-more requests from overlapping.
 */
package com.talratra.guang.content.baidu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.DensityUtils;

/**
 * 信息流的加载View, 包含下拉刷新、列表与底部加载提示
 */
public final class ContentBaiduInfoLoadView extends LinearLayout implements AbsListView.OnScrollListener {

    /**
     * SwipeRefreshLayout
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * ListView
     */
    private ListView listView;

    /**
     * FooterView
     */
    private ViewGroup footerContainer;

    /**
     * 加载监听
     */
    private LoadListener listener;

    /**
     * 是否正在加载
     */
    private boolean isLoading = false;

    /**
     * 尾端触发加载
     */
    private int visibleEndIndex;

    // 总数据个数
    private int totalItemCount;

    /**
     * FooterView
     */
    private View loadingView;

    /**
     * FooterView
     */
    private View errorView;

    public ContentBaiduInfoLoadView(Context context) {
        super(context);
        initViews(context);
    }

    public ContentBaiduInfoLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ContentBaiduInfoLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 布局初始化
     *
     * @param context 上下文
     */
    private void initViews(Context context) {
        // The local loadingView and errorView are the TextViews, but the fields of the same names
        // are given the containers around them, so later visibility changes toggle whole rows.
        LinearLayout loadingContainer = new LinearLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        TextView loadingView = new TextView(context);
        TextView errorView = new TextView(context);
        LinearLayout errorContainer = new LinearLayout(context);

        refreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        footerContainer = new FrameLayout(context);

        // View赋值
        this.loadingView = loadingContainer;
        this.errorView = errorContainer;

        // Both labels share one gray color and a 14sp size, which follows the user's font scale.
        int textColor = Color.parseColor("#CBCBCB");
        loadingView.setText("加载中");
        loadingView.setTextColor(textColor);
        loadingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        errorView.setText("加载失败, 点击重试");
        errorView.setTextColor(textColor);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        loadingContainer.setOrientation(HORIZONTAL);
        loadingContainer.setGravity(Gravity.CENTER);
        loadingContainer.setVisibility(GONE);

        errorContainer.setOrientation(HORIZONTAL);
        errorContainer.setGravity(Gravity.CENTER);
        errorContainer.setVisibility(GONE);

        LayoutParams progressBarParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams errorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LayoutParams refreshParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams loadingContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams errorContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The value from DensityUtils.dp2px(6) becomes the margin on all four sides of the error
        // label, which enlarges the clickable error row.
        int dp6 = DensityUtils.dp2px(6.0F);
        errorParams.setMargins(dp6, dp6, dp6, dp6);

        loadingContainer.addView(progressBar, progressBarParams);
        loadingContainer.addView(loadingView, loadingParams);
        errorContainer.addView(errorView, errorParams);

        // The error row is added first and the loading row second; in a FrameLayout they overlap,
        // and only one is made visible at a time.
        footerContainer.addView(errorContainer, errorContainerParams);
        footerContainer.addView(loadingContainer, loadingContainerParams);

        // As a list footer it appears after the last data row and counts toward totalItemCount in
        // onScroll.
        listView.addFooterView(footerContainer);

        refreshLayout.addView(listView, listParams);
        addView(refreshLayout, refreshParams);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        listView.setOnScrollListener(this);
        errorContainer.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A retry replays an idle scroll event, so it calls onLoadMore only when the list
                // end is still in view, a listener is set and isLoading was cleared by
                // showLoadingState.
                onScrollStateChanged(listView, SCROLL_STATE_IDLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置刷新状态
     *
     * @param refreshing 刷新
     */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * 当前的刷新状态
     *
     * @return 是否刷新中
     */
    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    /**
     * 加载结束
     */
    public void finishLoading() {
        // Clears both the pull spinner and the pending load-more flag, and hides the footer
        // whichever row it showed.
        setRefreshing(false);
        isLoading = false;
        footerContainer.setVisibility(GONE);
    }

    /**
     * 是否开启下拉刷新
     *
     * @param enabled 是否下拉刷新
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    /**
     * 暴露ListView, 方便更新
     *
     * @return ListView
     */
    public ListView getListView() {
        return listView;
    }

    /**
     * 设置监听
     *
     * @param listener 加载监听
     */
    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * 加载状态变化视图切换
     */
    public void showLoadingState() {
        // 仍处于加载中时切换为失败重试视图，否则隐藏底部视图
        if (isLoading) {
            // Example: onLoadMore was requested and finishLoading never came, so isLoading is
            // still true and the footer switches from the loading row to the error row.
            footerContainer.setVisibility(VISIBLE);
            errorView.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
        } else {
            footerContainer.setVisibility(GONE);
            setRefreshing(false);
        }
        // Cleared in both branches, so the error-row tap or the next idle scroll at the end can
        // request a new load.
        isLoading = false;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible position. Example: first=10 and visible=5 give 15, and with 15
        // items in total, footer included, the end is on screen.
        visibleEndIndex = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (totalItemCount == visibleEndIndex) {
            if (scrollState == SCROLL_STATE_IDLE && listener != null && !isLoading) {
                // The flag is set before the listener is called, so another idle event during
                // onLoadMore cannot start a second load.
                isLoading = true;
                footerContainer.setVisibility(VISIBLE);
                loadingView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                listener.onLoadMore();
            }
        }
    }

    /**
     * 信息流加载监听
     */
    public interface LoadListener {

        /**
         * 下拉刷新回调
         */
        void onRefresh();

        /**
         * 上拉加载回调
         */
        void onLoadMore();

    }

}
