/*
 * Creates the app's ProgressDialog as an AlertDialog and makes it non-cancelable, so the user
 * cannot cancel it and the caller must dismiss it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.talratra.guang.pack.view.ProgressDialog;

public class ProgressDialogs {
    public static AlertDialog createProgressDialog(Context context)
    {
        AlertDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        return dialog;
    }
}
