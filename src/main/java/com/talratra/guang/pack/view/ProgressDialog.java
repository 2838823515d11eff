package com.talratra.guang.pack.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A dialog that shows an indeterminate spinner while something loads. */
public class ProgressDialog extends AlertDialog {
    public ProgressDialog(Context context) {
        super(context);
        // The spinner is the whole content, with no message or buttons.
        setView(new ProgressBar(context));
    }
}
