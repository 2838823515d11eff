/*
 * Builds a horizontal bar in code: a "<" text view followed by a title text view, with setters for
 * the title text and the back view's click listener.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title bar: a back button and a title. */
public class CommonActionBar extends LinearLayout {
    private final TextView back;
    private final TextView title;

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        back = new TextView(context);
        back.setText("<");
        // These paddings are raw pixels, not dp, so the spacing changes with screen density.
        back.setPadding(24, 16, 24, 16);
        title = new TextView(context);
        title.setPadding(0, 16, 24, 16);
        addView(back);
        addView(title);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setBackButtonOnClickListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
