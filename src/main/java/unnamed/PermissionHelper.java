/*
 * Asks for a permission through blankj PermissionUtils and, once it is granted, opens the debug
 * panel with two entries: SDK information, and an entry that shows SdkInformationDisplay. On
 * denial it shows a message, and in one case also an alert dialog. checkAll starts this flow on
 * the top activity, while hasPermission is a separate one-call check.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.main.debug.InformationDisplay;
import com.syvetor.main.debug.SdkInformationDisplay;
import com.talratra.guang.debugtools.model.DebugModel;

import java.util.List;

public class PermissionHelper {

    public static void requestPermissions(Activity briefActivity) {
        final Activity hostActivity = briefActivity;
        // The permission name comes from StringDecoder. After a rationale the request is always
        // repeated, and the library's request screen is made full screen.
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{}))
                       .rationale((activity, shouldRequest) -> {
                           shouldRequest.again(true);
                       })
                       .callback(new PermissionUtils.FullCallback() {
                           @Override
                           public void onGranted(List<String> list) {
                               DebugModel sdkInformationModel = InformationDisplay.buildDebugModel(hostActivity);
                               DebugModel changeModel = DebugModel.newDebugModel(hostActivity,
                                       StringDecoder.decode(new byte[]{}, new byte[]{}),
                                       () -> SdkInformationDisplay.show(hostActivity));

                               // Both models are added before show(), so the panel opens with
                               // these two entries present.
                               DebugManager.getInstance(AppHelper.getApplication())
                                           .add(sdkInformationModel)
                                           .add(changeModel)
                                           .show();
                           }

                           @Override
                           public void onDenied(List<String> list, List<String> list1) {
                               // The alert dialog appears only when the first list given to
                               // onDenied is non-empty; the message below is shown on every
                               // denial.
                               if(!list.isEmpty()) {
                                   AppHelper.showAlertDialog(hostActivity,
                                           StringDecoder.decode(new byte[]{}, new byte[]{}),
                                           false);
                               }
                               MessagePresenter.showMessage(hostActivity,
                                       StringDecoder.decode(new byte[]{}, new byte[]{}));
                           }
                       })
                       .theme(ScreenUtils::setFullScreen)
                       .request();
    }

    /** In debug: asks, on the screen on top, for the permission the debug panel needs. */
    public static void checkAll(Application app) {
        Activity top = SceneAdSdk.getTopActivity();
        // With no top activity, nothing is requested.
        if (top != null) {
            requestPermissions(top);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        // True only for PERMISSION_GRANTED; any other result counts as not held.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
