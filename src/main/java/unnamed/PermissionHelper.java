package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.main.debug.InformationDisplay;
import com.syvetor.main.debug.SdkInformationDisplay;
import com.talratra.guang.debugtools.model.DebugModel;

import java.util.List;

public class PermissionHelper {

    public static void requestPermissions(Activity briefActivity) {
        final Activity hostActivity = briefActivity;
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

                               DebugManager.getInstance(AppHelper.getApplication())
                                           .addModel(sdkInformationModel)
                                           .addModel(changeModel)
                                           .show();
                           }

                           @Override
                           public void onDenied(List<String> list, List<String> list1) {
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
}
