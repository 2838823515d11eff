/*
 * Builds its view in code as a QuanWebView bridged to the web module's own JavaScript module. It
 * loads the URL from its arguments once the view exists, and a back press steps back through the
 * page's history first.
 */
package com.syvetor.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.web.view.QuanWebView;

import unnamed.WebViewHelper;

/** A page of the app that shows one web page (the URL under {@link #KEY_URL} in its arguments) with the web bridge. */
public class CommonWebViewFragment extends LayoutBaseFragment {

    public static final String KEY_URL = "url";

    public QuanWebView mQuanWebView;

    @Override
    public int layoutResID() {
        // No layout resource is given: onCreateView builds the view itself.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mQuanWebView = new QuanWebView(inflater.getContext());
        // Null for both arguments: the web module's own bridge module, with no touch-area
        // container.
        mQuanWebView.setJsCallback(null, null);
        return mQuanWebView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments or no URL, nothing is loaded.
        if (args != null && args.getString(KEY_URL) != null) {
            mQuanWebView.loadPage(args.getString(KEY_URL), false);
        }
    }

    @Override
    public boolean onBackPressed() {
        // False, which leaves the back press to the caller, when the view is not built yet or the
        // page has no history to go back to.
        return mQuanWebView != null && WebViewHelper.goBackIfPossible(mQuanWebView.getWebView());
    }
}
