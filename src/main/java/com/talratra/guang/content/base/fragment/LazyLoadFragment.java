/*
 * Base fragment that routes lifecycle and visibility events to a LazyFragment proxy, which calls
 * back into onVisible, onInvisible and lazyFetchData as implemented by subclasses. The first load
 * is attempted only once both the view and the activity exist. Whichever of onViewCreated and
 * onActivityCreated runs second calls tryLoad. setUserVisibleHint and onResume also notify the
 * proxy, and each overridden lifecycle callback reports to the Sensors Data fragment tracker.
 */
package com.talratra.guang.content.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import unnamed.LazyFragment;

/**
 * 懒加载fragment，初始化fragment时进行懒加载的操作时常使用的基类，
 *
 * onVisible、onInvisible、lazyFetchData 方法为懒加载需要重写方法
 *
 */
public abstract class LazyLoadFragment extends Fragment {

    /**
     * view是否已经创建
     */
    private boolean mViewCreate = false;

    /**
     * Activity是否已经创建
     */
    private boolean mActivityCreate = false;

    /**
     * 懒加载代理
     */
    private LazyFragment lazyLoadProxyFragment = new LazyFragment(this) {
        // Each proxy callback forwards to the matching abstract method of this fragment; when they
        // fire is decided inside LazyFragment.
        @Override
        public void onVisible() {
            LazyLoadFragment.this.onVisible();
        }

        @Override
        public void onInvisible() {
            LazyLoadFragment.this.onInvisible();
        }

        @Override
        public void loadData() {
            LazyLoadFragment.this.lazyFetchData();
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivityCreate = true;
        // Both flags must be true, so only the later of this callback and onViewCreated triggers
        // tryLoad.
        if (mViewCreate) {
            lazyLoadProxyFragment.tryLoad();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // On every resume the proxy is asked to restore its visibility hint before the resume is
        // tracked.
        lazyLoadProxyFragment.restoreVisibleHint();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreate = true;
        if (mActivityCreate) {
            lazyLoadProxyFragment.tryLoad();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The superclass call comes first, so the new hint is stored before the proxy's
        // setUserVisible runs.
        lazyLoadProxyFragment.setUserVisible();
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * fragment由用户可见状态转为不可见时调用
     */
    @Keep
    public abstract void onInvisible();

    /**
     * fragment由用户不可见状态转为可见时调用
     */
    @Keep
    public abstract void onVisible();

    /**
     * Fragment可见时,执行懒加载
     */
    @Keep
    public abstract void lazyFetchData();

}
