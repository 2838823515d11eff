/*
 * A Dialog that can inflate a layout when created and also owns a second, lazily built progress
 * dialog shown through showDialog and hidden through hideDialog. onStart and onStop keep a stopped
 * flag, so the inner dialog is not shown while this dialog is stopped. show and dismiss catch
 * exceptions and log them rather than letting them propagate.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class CustomDialog2 extends Dialog {
    private static final String TAG = "CustomDialog";
    public Activity activity;
    public Dialog dialog;
    public View contentView;
    private int layoutId;
    private boolean stopped;

    public CustomDialog2(Context context) {
        this(context, R.style.SSdkCustomDialog, 0);
    }

    public CustomDialog2(Context context, int layoutId) {
        this(context, R.style.SSdkCustomDialog, layoutId);
    }

    public CustomDialog2(Context context, int theme, int layoutId) {
        super(context, theme);
        // The cast throws ClassCastException if the context is not an Activity. The activity is
        // used later to build the inner progress dialog.
        this.activity = (Activity) context;
        this.layoutId = layoutId;
    }

    @Override
    public void dismiss() {
        // A failed dismiss, for example after the window is gone, is logged instead of crashing
        // the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            YgLog.logException(TAG, e);
        }
    }

    public boolean isShowingDialog() {
        return dialog != null && dialog.isShowing();
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Builds the inner dialog on first use and reuses it later. Calls made after onStop do nothing
     * until onStart runs again.
     */
    public void showDialog() {
        if (stopped) {
            return;
        }

        if (dialog == null) {
            dialog = createDialog();
        }

        if (!isShowingDialog()) {
            dialog.show();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Subclasses can override this to supply a different inner dialog than the progress dialog.
     */
    public Dialog createDialog() {
        return ProgressDialogs.createProgressDialog(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layoutId of 0, as set by the one-argument constructor, skips inflation so callers can
        // set their own view.
        if (layoutId > 0) {
            contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            this.setContentView(contentView);
        }
    }

    @Override
    public void onStart() {
        stopped = false;
        super.onStart();
    }

    @Override
    public void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        // Keeps contentView in step with views that callers set, not only the inflated one.
        contentView = view;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            YgLog.debug(TAG, e.getMessage());
        }
    }
}
