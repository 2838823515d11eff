package com.talratra.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/** The dialog that tells which of the SDK's required calls the app has not made. */
public class CheckStandardDialog {
    private final Activity activity;

    public CheckStandardDialog(Activity activity) {
        this.activity = activity;
    }

    public void showMessage(String message) {
        // The OK button only closes the dialog. The activity must still be showing, or show()
        // fails.
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
