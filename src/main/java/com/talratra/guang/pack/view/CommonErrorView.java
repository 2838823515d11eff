package com.talratra.guang.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The page shown when loading failed, with a button that loads again. */
public class CommonErrorView extends FrameLayout {
    private final TextView refresh;

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh = new TextView(context);
        refresh.setText("Retry");
        addView(refresh);
    }

    public void setRefrshBtClickListner(OnClickListener listener) {
        // Until a listener is set here, tapping Retry does nothing; a new listener replaces the
        // old one.
        refresh.setOnClickListener(listener);
    }
}
