/*
 * Screen that reads a title, content id and session id from its intent, fetches the content
 * configuration for that id, and puts a matching fragment into the content container. Only the
 * Baidu platform is handled, for the feed and hot-search types. The loading and error views are
 * switched by the activity itself and, through the StateCallback methods, by a hosted fragment
 * once it is handed this activity. A new intent re-reads the extras and repeats the load.
 */
package com.talratra.guang.content.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.base.BaseActivity;
import com.talratra.guang.content.R;
import com.talratra.guang.content.baidu.ContentBaiduInfoFragment;
import com.talratra.guang.content.base.model.ContentConfig;
import com.talratra.guang.content.base.model.ContentConfigPlatform;
import com.talratra.guang.content.base.model.ContentConfigType;
import com.talratra.guang.content.base.network.ContentNetworkController;
import com.talratra.guang.pack.view.CommonActionBar;
import com.talratra.guang.pack.view.CommonErrorView;

import unnamed.BaiduModule;
import unnamed.ContentFragmentListener;
import unnamed.ContentParams;
import unnamed.ModuleRegistry;
import unnamed.NetListeners;
import unnamed.SceneLog;
import unnamed.StateCallback;
import unnamed.ViewUtils;

public class ContentActivity extends BaseActivity implements StateCallback {

    private CommonActionBar mActionBar;
    private View mLayoutLoading;
    private CommonErrorView mLayoutError;

    private String mTitle;
    private String mContentId;
    private String mSessionId;

    private void initData() {
        parseData(getIntent());
    }

    /**
     * Needs initView to have run, since it dereferences the action bar and error view. It ends
     * with reset, so the first load starts only after both listeners are in place.
     */
    private void initSetup() {
        mActionBar.setBackButtonOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ContentActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mLayoutError.setRefrshBtClickListner(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadDataFromNetwork();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        reset();
    }

    private void initView() {
        mActionBar = findViewById(R.id.content_sdk_content_layout_actionbar);
        mLayoutLoading = findViewById(R.id.content_sdk_content_layout_loading);
        mLayoutError = findViewById(R.id.content_sdk_content_layout_error);
    }

    /**
     * Each call builds a fresh controller for the current mContentId and mSessionId. A non-null
     * config goes on to showContent, while a null config or a Volley error hides loading and shows
     * the error view, and the error is also logged. The retry button re-enters here.
     */
    private void loadDataFromNetwork() {
        ViewUtils.hide(mLayoutError);
        ViewUtils.show(mLayoutLoading);

        ContentNetworkController xiaomanNetworkController = new ContentNetworkController(this);
        xiaomanNetworkController.setSessionId(mSessionId);
        xiaomanNetworkController.getContentConfig(mContentId)
                .success(new NetListeners.ResponseListener<ContentConfig>() {

                    @Override
                    public void onResponse(ContentConfig contentConfig) {

                        if (null == contentConfig) {
                            ViewUtils.hide(mLayoutLoading);
                            ViewUtils.show(mLayoutError);
                        } else {
                            // Copies the session id onto the config, so it travels with it into
                            // the fragment or loader built from it.
                            contentConfig.setSessionId(mSessionId);

                            showContent(contentConfig);
                        }
                    }
                })
                .fail(new NetListeners.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ViewUtils.hide(mLayoutLoading);
                        ViewUtils.show(mLayoutError);

                        SceneLog.logException(volleyError);
                    }
                })
                .request();
    }

    /**
     * A null intent keeps the previous values. Otherwise each field is overwritten, and
     * getStringExtra gives null for a missing key, which reset treats as empty.
     */
    private void parseData(Intent intent) {

        if (null == intent) {
            return;
        }

        mTitle = intent.getStringExtra("intent_extra_title");
        mContentId = intent.getStringExtra("intent_extra_content_id");
        mSessionId = intent.getStringExtra("intent_extra_session_id");
    }

    private void reset() {
        // An empty title leaves the action bar title as it was, and without a content id no
        // request is made.
        if (!TextUtils.isEmpty(mTitle)) {
            mActionBar.setTitle(mTitle);
        }

        if (!TextUtils.isEmpty(mContentId)) {
            loadDataFromNetwork();
        }
    }

    /**
     * Picks the fragment from the type and platform pair. INFO with BAIDU gives the feed fragment,
     * and HOT_SEARCH with BAIDU gives the module-built fragment. Any other pair, for example
     * HOT_SEARCH from another platform, logs the type and ends in changeError(0).
     */
    private void showContent(ContentConfig contentConfig) {

        if (null == contentConfig) {
            ViewUtils.hide(mLayoutLoading);
            ViewUtils.show(mLayoutError);
        } else {
            String type = contentConfig.type;
            String platform = contentConfig.platform;
            String position = contentConfig.contentPosId;

            if (ContentConfigType.INFO.getType().equals(type)) {

                if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {
                    // 百度信息流
                    ContentBaiduInfoFragment contentInformationFragment = new ContentBaiduInfoFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("intent_extra_data", contentConfig);
                    contentInformationFragment.setArguments(args);
                    // The loading view stays up here, and from now on this fragment decides
                    // through the StateCallback methods when to hide it or show the error.
                    contentInformationFragment.setLoading(this);

                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_sdk_content_layout_content, contentInformationFragment);
                    // commitAllowingStateLoss lets the replace run even if the network reply
                    // arrives after the activity saved its state, at the cost of that change not
                    // being restored.
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    // 暂时不支持其他平台
                    String content = "" + type;
                    SceneLog.logError(content);
                    changeError(0);
                }
            } else if (ContentConfigType.HOT_SEARCH.getType().equals(type)) {

                if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {
                    // 百度热搜
                    ContentParams contentParams = ContentParams.builder(position).build();
                    // The fragment comes from the BaiduModule loader, built from the config and
                    // from params keyed by the config's position id.
                    Fragment baiduHotSearchFragment = ModuleRegistry.getModule(BaiduModule.class)
                            .createLoader(this, contentParams, contentConfig)
                            .createFragment(String.valueOf(1090));

                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_sdk_content_layout_content, baiduHotSearchFragment);
                    fragmentTransaction.commitAllowingStateLoss();

                    // Only a fragment that implements ContentFragmentListener can report its own
                    // state; for any other fragment the loading view is hidden at once.
                    if (baiduHotSearchFragment instanceof ContentFragmentListener) {
                        ((ContentFragmentListener) baiduHotSearchFragment).setLoading(this);
                    } else {
                        ViewUtils.hide(mLayoutLoading);
                    }
                } else {
                    // 暂时不支持其他平台
                    String content = "" + type;
                    SceneLog.logError(content);
                    changeError(0);
                }
            } else {
                // 暂时不支持其他类型
                String content = "" + type;
                SceneLog.logError(content);
                changeError(0);
            }
        }
    }

    /**
     * StateCallback Start
     */
    @Override
    public void changeError(int visibility) {
        // Loading is always hidden first. A visibility of 0, the value of View.VISIBLE, shows the
        // error view, and any other value hides it.
        ViewUtils.hide(mLayoutLoading);
        if (0 == visibility) {
            ViewUtils.show(mLayoutError);
        } else {
            ViewUtils.hide(mLayoutError);
        }

    }

    @Override
    public void changeLoading(int visibility) {
        // Mirror of changeError: the error view is always hidden, and 0 shows the loading view
        // while any other value hides it.
        ViewUtils.hide(mLayoutError);
        if (0 == visibility) {
            ViewUtils.show(mLayoutLoading);
        } else {
            ViewUtils.hide(mLayoutLoading);
        }
    }
    /**
     * StateCallback End
     */

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 预处理数据
        initData();

        // initData may run before the layout is set because it only reads the intent. initView
        // must follow setContentView, and initSetup must follow initView.
        setContentView(R.layout.content_sdk_activity_content);

        // 初始化View
        initView();

        // 设置监听器以及界面默认状态
        initSetup();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New extras replace the old ones, with absent extras becoming null, and reset reloads.
        // getIntent still returns the launch intent, which is read only in onCreate.
        parseData(intent);
        reset();
    }
}
