/*
 * Asks for one runtime permission through PermissionUtils on behalf of a stored Activity. When the
 * permission is granted, it adds a debug entry built from that Activity to the DebugManager
 * singleton and shows it. When it is denied, it shows a message, preceded by an alert if any
 * permission was permanently denied. A separate static method picks a string by matching the
 * configured device id against several constants.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.main.debug.InformationEdit;
import com.talratra.guang.debugtools.model.DebugModel;

import java.util.List;

public class PermissionRequester {
    private Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * The comparisons run top to bottom and the first match decides the result. An id that matches
     * none of them yields "".
     */
    public static String resolveVariant() {
        // The true argument is passed straight through to getConfiguredId.
        String code = DeviceIdHelper.getConfiguredId(true);
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code) ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : AppConstants4.settingName36.equals(code) ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code) ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : "";
    }

    /**
     * Static accessor that the anonymous callback below uses to reach the stored Activity.
     */
    public static Activity getActivity(PermissionRequester requester) {
        return requester.activity;
    }

    public void requestPermission() {
        // The rationale handler always calls again(true), so the request goes ahead without any
        // explanation shown first, and theme puts the permission screen in full screen.
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .rationale((activity1, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        DebugManager.getInstance(AppHelper.getApplication())
                                .add(DebugModel
                                        .newDebugModel(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .appendItem(InformationEdit.createItem(PermissionRequester.getActivity(PermissionRequester.this))))
                                .show();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // The alert appears only for permanently denied permissions, while the
                        // message below is shown on every denial.
                        if (!deniedForever.isEmpty()) {
                            AppHelper.showAlertDialog(PermissionRequester.getActivity(PermissionRequester.this), StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                        MessagePresenter.showMessage(PermissionRequester.getActivity(PermissionRequester.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
}
