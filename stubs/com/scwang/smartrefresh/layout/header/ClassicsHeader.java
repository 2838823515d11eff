// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (not served): the header object the app sets; the
// replacement layout draws the platform's refresh spinner.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
