/*
 * A Dialog whose content view is inflated from a layout resource in the constructor and attached
 * in onCreate. show and dismiss catch any exception from the framework call. When show fails and
 * FeatureFlags.isNightMode() is true, it reports the exception message through CallbackRegistry.
 * onStop records that the dialog has stopped.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.basis.R;

public class CustomDialog extends Dialog {
    public View contentView;
    private int layoutId;
    private boolean stopped;


    /**
     * Delegates to the three-argument constructor with the customDialog style.
     */
    public CustomDialog(Activity activity, int layoutId) {
        this(activity, R.style.customDialog, layoutId);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    public void onStop() {
        // The flag is set before super.onStop and is never cleared, so isStopped keeps returning
        // true even if the dialog is shown again.
        stopped = true;
        super.onStop();
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            if (FeatureFlags.isNightMode()) {
                CallbackRegistry.report(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), e.getMessage());
            }
        }
    }

    public CustomDialog(Activity activity, int themeResId, int layoutId) {
        super(activity, themeResId);
        this.layoutId = layoutId;
        // The view is inflated with no parent, so the root element's layout params are not
        // applied. Because it exists from construction, getContentView can be used to find child
        // views before show.
        contentView = LayoutInflater.from(getContext()).inflate(this.layoutId, null);
    }
}
