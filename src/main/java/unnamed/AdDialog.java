/*
 * A Dialog subclass that can hold a Listener for a string result; its constructor passes only the
 * context to Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public class AdDialog extends Dialog {

    public interface Listener {
        void onResult(String result);
    }

    private Listener listener;

    public AdDialog(Context context, String promptContent) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
