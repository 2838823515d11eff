/*
 * Shows a scrolling feed of content items with an ad entry inserted after every third item.
 * initData reads the content position id from the arguments and, through initSetup, asks
 * AdSdkInitializer to load with this fragment as the callback. onLoaded keeps the loader and
 * channel list and requests content for the first channel. onLoadedContent wraps the results into
 * list items for the adapter. Refresh and load-more replay onLoaded with the stored loader and
 * channels. initSetup reads mLoadView and mRecyclerView, so initView must run before initData.
 */
package com.talratra.guang.content.baidu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.base.BaseFragment;
import com.talratra.guang.content.R;
import com.talratra.guang.content.base.model.ContentConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdInfoItem;
import unnamed.ContentParams;
import unnamed.AdSdkInitializer;
import unnamed.ContentFragmentListener;
import unnamed.ContentInfo;
import unnamed.ContentInfoItem;
import unnamed.ContentLoadListener;
import unnamed.FragmentProvider;
import unnamed.InfoItem;
import unnamed.InfoLoadCallback;
import unnamed.MessagePresenter;
import unnamed.StateCallback;
import unnamed.ViewUtils;

public final class ContentBaiduInfoFragment extends BaseFragment implements ContentFragmentListener, InfoLoadCallback, ContentLoadListener {

    /**
     * Content position id from the arguments or loadInfo; loadData requests nothing while it is
     * null or empty.
     */
    private String mContentId;
    private ContentBaiduInfoLoadView mLoadView;
    private ListView mRecyclerView;
    private ContentBaiduInfoAdapter mAdapter;
    /**
     * Loader and channels from the latest onLoaded(), kept so refresh and load-more can repeat the
     * same request.
     */
    private FragmentProvider mLoader;
    private List<InfoItem> mInfoData;
    private List<String> mChannels;
    /**
     * Content items appended since the last inserted ad. It carries across pages and is zeroed
     * only on refresh or when an ad is inserted.
     */
    private int mCount = 0;
    private StateCallback mPluginViewState;
    /**
     * An AdInfoItem follows every BAIDU_COUNT content items.
     */
    private static final int BAIDU_COUNT = 3;
    /**
     * Position ids handed to AdInfoItem in turn; mAdIdIndex walks them and wraps back to the
     * first.
     */
    private static final String[] XM_AD_POSITION = {
            "10001",
            "10002",
            "10003",
    };
    private int mAdIdIndex;

    @Override
    public int getLayoutId() {
        return R.layout.content_sdk_fragment_content_baidu;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable("intent_extra_data");
            if (serializable instanceof ContentConfig) {
                mContentId = ((ContentConfig) serializable).contentPosId;
                // The ad rotation restarts only when a config is present in the arguments.
                mAdIdIndex = 0;
            }
        }

        mAdapter = new ContentBaiduInfoAdapter();
        mInfoData = new ArrayList<>();
        initSetup();
    }

    @Override
    public void initView() {
        mLoadView = (ContentBaiduInfoLoadView) findViewById(R.id.content_sdk_content_layout);
        mRecyclerView = mLoadView.getListView();
        ViewUtils.initLoadView(mLoadView);
    }

    private void initSetup() {
        loadData();

        mLoadView.setListener(new ContentBaiduInfoLoadView.LoadListener() {
            @Override
            public void onLoadMore() {
                // Load-more and refresh both re-request with the loader and channels remembered
                // from the last onLoaded(). Before the first onLoaded() these are null, and onLoaded()
                // only stops the spinner.
                onLoaded(mLoader, mChannels);
            }

            @Override
            public void onRefresh() {
                // Refresh restarts the every-third count, so the new first page gets its first ad
                // after its own third item.
                mCount = 0;
                onLoaded(mLoader, mChannels);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of mInfoData are only tracked. Ad items are also only
                // tracked, since only ContentInfoItem gets the click.
                if (position >= mInfoData.size()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                InfoItem item = mInfoData.get(position);
                if (item instanceof ContentInfoItem) {
                    ((ContentInfoItem)item).onClick(view);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Only stores the channel id. In this class loadData is called only from initData, so calling
     * this afterwards starts no request by itself.
     */
    public void loadInfo(ContentParams params) {
        mContentId = params.getChannelId();
    }

    private void loadData() {
        if (TextUtils.isEmpty(mContentId)) {
            return;
        }
        ContentParams adOptions = ContentParams.builder(mContentId).setLoadCallback(this).build();
        AdSdkInitializer.getInstance().loadAd(requireActivity(), adOptions);
    }

    @Override
    public void onDestroy() {
        // Releases each ContentBaiduInfoItemXmView child before teardown; only children currently
        // attached to the list are reached.
        if (mRecyclerView != null) {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View childAt = mRecyclerView.getChildAt(i);
                if (childAt instanceof ContentBaiduInfoItemXmView) {
                    ((ContentBaiduInfoItemXmView) childAt).release();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onLoaded(@NonNull FragmentProvider loader, List<String> channels) {
        if (channels != mChannels) {
            mChannels = channels;
        }

        if (loader != mLoader) {
            mLoader = loader;
        }

        // With no channels the spinner is stopped and no request is made. Otherwise only the first
        // channel is requested, and the result comes back to onLoadedContent or
        // onLoadedContentError.
        if (channels == null || channels.isEmpty()) {
            mLoadView.finishLoading();
            return;
        }

        mLoader.requestContent(channels.get(0), this);
    }

    @Override
    public void onLoadedContent(String ad, List<ContentInfo> infos) {
        if (mPluginViewState != null) {
            mPluginViewState.changeLoading(4);
        }

        if (mAdapter != null) {
            ViewUtils.hideLoading(mLoadView);
            // On refresh the old items are dropped only when the new page arrives, so the list
            // keeps its content while loading.
            if (mLoadView.isRefreshing()) {
                mInfoData.clear();
            }

            if (infos != null && !infos.isEmpty()) {
                for (int i = 0; i < infos.size(); i++) {
                    ContentInfoItem item = new ContentInfoItem(infos.get(i));
                    mInfoData.add(item);
                    mCount++;
                    // Example: with mCount 1 left from the previous page and 5 new infos, the
                    // second new item brings mCount to 3 and an ad follows it. The fifth item does
                    // the same again, so mCount ends at 0.
                    if (mCount == BAIDU_COUNT) {
                        // When the index reaches 3 it is wrapped to 0, so positions cycle first,
                        // second, third, first.
                        if (mAdIdIndex >= XM_AD_POSITION.length) {
                            mAdIdIndex = mAdIdIndex % XM_AD_POSITION.length;
                        }
                        AdInfoItem adInfoItem = new AdInfoItem(XM_AD_POSITION[mAdIdIndex++]);
                        mInfoData.add(adInfoItem);
                        mCount = 0;
                    }
                }

                // Selecting an ad item removes it from the list and redraws; other items are
                // ignored here. The listener is replaced on every non-empty page.
                mAdapter.setListener(new ContentBaiduInfoItemXmView.ItemSelectListener() {
                    @Override
                    public void onItemSelected(InfoItem item) {
                        // This is the anonymous listener, so the lock only orders calls made on
                        // this one listener instance.
                        synchronized (this) {
                            if (item instanceof AdInfoItem) {
                                if (mInfoData.remove(item)) {
                                    mAdapter.setData(mInfoData);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
                mAdapter.setData(mInfoData);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Runs even when infos is null or empty, ending the refresh or load-more spinner either
        // way.
        mLoadView.finishLoading();
    }

    @Override
    public void onLoadedContentError(String ad) {
        // The error text is toasted only during a pull-to-refresh. Load-more failures only switch
        // to the load-state view.
        if (mLoadView.isRefreshing()) {
            MessagePresenter.showToast(requireContext(), ad);
        }
        mLoadView.showLoadingState();
    }

    @Override
    public void onLoadedError(String channel) {
        if (mPluginViewState != null) {
            mPluginViewState.changeError(0);
        }
        mLoadView.showLoadingState();
    }

    /**
     * The callback set here receives the loading and error state changes from onLoadedContent and
     * onLoadedError.
     */
    @Override
    public void setLoading(StateCallback callback) {
        mPluginViewState = callback;
    }
}
