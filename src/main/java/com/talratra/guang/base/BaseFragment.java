/*
 * Gives a fragment base whose subclasses supply a layout resource and two setup hooks.
 * onCreateView inflates that layout, then onViewCreated calls initView() before initData(), so
 * data setup can use views already looked up.
 */
package com.talratra.guang.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** The fragment base of the talratra SDK: inflates {@link #getLayoutId()}, then runs initView() and initData(). */
public abstract class BaseFragment extends Fragment {

    /**
     * Layout resource inflated as this fragment's root view.
     */
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * Looks up a view inside the inflated root. It returns null before onCreateView has run or
     * after the view is gone.
     */
    public View findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
