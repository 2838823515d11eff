/*
 * Contract for a dialog that shows a ProfitRemindModel and reports show, dismiss and remind-toggle
 * events through ProfitRemindCallback.
 */
package unnamed;

import com.bytedance.ug.sdk.luckycat.api.model.ProfitRemindModel;

public interface ProfitRemindDialog {

    public interface ProfitRemindCallback {
        void onDismiss();

        void onRemindToggled(boolean enabled);

        void onShown();
    }

    void dismiss();

    boolean isShowing();

    void showRemind(ProfitRemindModel profitRemindModel, ProfitRemindCallback profitRemindCallback);

    void show();
}
