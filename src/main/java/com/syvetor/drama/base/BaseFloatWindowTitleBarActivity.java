/*
 * Title-bar activity base that ignores the back press while the shared drama web view's float
 * window is showing and otherwise handles it normally.
 */
package com.syvetor.drama.base;

import com.syvetor.basis.base.activity.BaseTitleBarActivity;
import com.syvetor.drama.web.DramaCommonWebView;

public abstract class BaseFloatWindowTitleBarActivity extends BaseTitleBarActivity {

    @Override
    public void onBackPressed() {
        if (DramaCommonWebView.Companion.getFloatWindow().isShowing()) {
            return;
        }
        super.onBackPressed();
    }
}
