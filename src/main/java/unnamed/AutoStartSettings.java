/*
 * Opens a device settings screen picked by the manufacturer string in Build.MANUFACTURER.
 * openAutoStartSettings builds one Intent with FLAG_ACTIVITY_NEW_TASK. Depending on which decoded
 * name matches, it sets either an explicit component or an action. If none matches, it sets an
 * action plus a Uri built from a decoded scheme and this app's package name. It then starts the
 * activity and shows a message. An exception anywhere on that path is logged, and a second intent
 * with a fixed action is started instead.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public class AutoStartSettings {
    /**
     * Needs a Context that can start activities; the NEW_TASK flag lets a non-Activity context
     * launch them. Matching uses equals, so it is exact and case-sensitive, and a name that
     * differs only in case falls through to the default branch.
     */
    public static void openAutoStartSettings(Context context) {
        ComponentName component = null;
        Intent intent = new Intent();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+getManufacturer());
            // Branches are tested in order and only the first equal match applies; getManufacturer
            // is read again for each test.
            if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                component = new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // This branch sets only an action, so component stays null and the intent is
                // resolved implicitly.
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else if(getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // unflattenFromString parses a single package-and-class string into a
                // ComponentName, unlike the two-argument constructor used in other branches.
                component = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else if(getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                component = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else if(getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                component = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else if(getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                component = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else if(getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                component = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else if(getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                component = new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else {
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            }

            intent.setComponent(component); // 设置 ComponentName（如果有）

            // If no activity matches, for example when the named component is absent on this
            // device, startActivity throws and control goes to the catch block below.
            context.startActivity(intent);

            // Reached only when startActivity returned normally, so the message is shown only
            // after a successful launch.
            MessagePresenter.showMessage(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
        }catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}),e.getLocalizedMessage());
            // The fallback launch has no try of its own, so if it also fails, that exception
            // propagates to the caller.
            Intent setting = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(setting);
        }



    }

    /**
     * Returns Build.MANUFACTURER unchanged, which is the exact string the branches above compare
     * against.
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
