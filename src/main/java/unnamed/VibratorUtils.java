/*
 * Vibrates the device through the Vibrator system service, which is looked up by a name decoded at
 * runtime.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {
     /**
      * With repeat false, -1 is passed so the pattern plays once; otherwise playback loops from
      * startIndex in the pattern.
      */
     public static void vibratePattern(Context context, long[] value, boolean repeat, int startIndex) {
         Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{},
                 new byte[]{}));
         vibrator.vibrate(value, !repeat ? -1 : startIndex);
     }

     /**
      * Vibrates once for value milliseconds.
      */
     public static void vibrate2(Context context, long value) {
         Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{},
                 new byte[]{}));
         vibrator.vibrate(value);
     }
}
