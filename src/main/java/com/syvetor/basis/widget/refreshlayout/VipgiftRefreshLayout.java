package com.syvetor.basis.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The app's pull-to-refresh layout, handed to {@code RefreshCallback} when the user pulls. */
public class VipgiftRefreshLayout extends SmartRefreshLayout {

    public VipgiftRefreshLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor.
     */
    public VipgiftRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
