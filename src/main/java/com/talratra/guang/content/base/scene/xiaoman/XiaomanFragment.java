/*
 * Declares a content fragment wrapper that exposes an Android Fragment, handles back presses,
 * takes an ExtraFunction and can be destroyed, and inherits setLoading from
 * ContentFragmentListener. SimpleXiaomanFragment is an inert implementation.
 */
package com.talratra.guang.content.base.scene.xiaoman;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import unnamed.ContentFragmentListener;
import unnamed.ExtraFunction;
import unnamed.StateCallback;

public interface XiaomanFragment extends ContentFragmentListener {

    boolean backPressed();

    Fragment getNativeFragment();

    void setExtraFunction(ExtraFunction extraFunction);

    void destroy();

    @Keep
    class SimpleXiaomanFragment implements XiaomanFragment {

        @Override
        public Fragment getNativeFragment() {
            // Builds a new blank Fragment on every call, so repeated calls never return the same
            // instance.
            return new Fragment();
        }

        @Override
        public boolean backPressed() {
            return false;
        }

        @Override
        public void destroy() {

        }

        @Override
        public void setExtraFunction(ExtraFunction extraFunction) {

        }

        @Override
        public void setLoading(StateCallback loading) {

        }
    }
}
