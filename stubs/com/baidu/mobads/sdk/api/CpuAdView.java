// Stand-in type of Baidu mobads' content (H5 news) view (not served; a content SDK that is not rebuilt): an empty
// view.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class CpuAdView extends FrameLayout {

    public CpuAdView(Context context) {
        super(context);
    }
}
