package com.syvetor.web.view.webdialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/** A dialog over an activity that shows a message, and closes itself after the configured time (-1: stays). */
public class Dialog2 extends Dialog {

    public Dialog2(Activity activity) {
        super(activity);
    }

    public void show(DialogConfig config) {
        TextView textView = new TextView(getContext());
        // 16 dp in pixels: 16 × density, for example 48 px at density 3.0.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(config.text);
        setContentView(textView);
        show();
        // Zero or a negative value such as -1 keeps the dialog open; timeout is in milliseconds.
        if (config.timeout > 0) {
            // Posted on the text view, so it runs on the main thread after show().
            textView.postDelayed(this::dismiss, config.timeout);
        }
    }

    public static class DialogConfig {
        public int timeout;
        public String text;
    }
}
