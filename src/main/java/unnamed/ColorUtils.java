/*
 * Color helpers that blend two ARGB colors channel by channel, replace or scale the alpha byte,
 * and format a color with a decoded pattern.
 */
package unnamed;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorUtils {

    public static int blendColor(@ColorInt int color1, @ColorInt int color2, float ratio) {
        final float clampedRatio = TextUtils2.clampFloat(ratio, 0f, 1f);

        // Each channel moves from color1 toward color2 by the clamped ratio and is truncated; for
        // example, alpha 0 to 255 at ratio 0.5 gives 127.
        int a = (int) ((Color.alpha(color2) - Color.alpha(color1)) * clampedRatio) + Color.alpha(color1);
        int r = (int) ((Color.red(color2) - Color.red(color1)) * clampedRatio) + Color.red(color1);
        int g = (int) ((Color.green(color2) - Color.green(color1)) * clampedRatio) + Color.green(color1);
        int b = (int) ((Color.blue(color2) - Color.blue(color1)) * clampedRatio) + Color.blue(color1);
        return Color.argb(a, r, g, b);
    }

    public static int withAlpha(@ColorInt int targetColor, float alpha) {
        return withAlphaFactor(targetColor, alpha, true);
    }

    public static String toHexString(@ColorInt int targetColor) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), targetColor);
    }

    public static int withAlphaFactor(@ColorInt int targetColor, float alpha, boolean ignoreAlpha) {
        // With ignoreAlpha the factor scales 255, so 0.5 gives alpha 127. Otherwise it scales the
        // existing alpha, so 0x80 at 0.5 gives 64.
        int originAlpha = ignoreAlpha ? 255 : (targetColor >> 24 & 255);
        int finalAlpha = (int) (alpha * originAlpha);
        return (targetColor & 0x00FFFFFF) | (finalAlpha << 24);
    }
}
