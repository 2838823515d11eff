/*
 * Static helpers for null-tolerant equality, quiet closing, emptiness checks, clamping, digit
 * counting and number formatting.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;

public class TextUtils2 {

    public static boolean equalsSafe(Object src, Object dst) {
        // Identity is checked first, so two nulls are equal, while a null src with a non-null dst
        // is unequal.
        return src == dst || (src != null && src.equals(dst));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Nothing checks that min is at most max: with min 10 and max 3, 5 returns 10 and 20 returns
     * 3.
     */
    public static int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    public static float clampFloat(float value, float min, float max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    /**
     * Zero and negative values count as zero digits. For example, 999 gives log10 of about 2.9996,
     * and adding 1 then truncating yields 3.
     */
    public static int countDigits(int i) {
        if (i <= 0) {
            return 0;
        }
        return (int) (Math.log10(i) + 1);
    }

    public static int countDigits(long i) {
        if (i <= 0) {
            return 0;
        }
        return (int) (Math.log10(i) + 1);
    }

    /**
     * When i has more digits than limit, one fixed piece is repeated limit times and a closing
     * piece is appended. Otherwise the plain decimal is returned, so 12345 with limit 3 takes the
     * first path.
     */
    public static String formatWithLimit(int i, int limit) {
        if (TextUtils2.countDigits(i) > limit) {
            StringBuilder sb = new StringBuilder();
            for (int c = 1; c <= limit; c++) {
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return sb.toString();
        } else {
            return String.valueOf(i);
        }
    }

    public static String formatFloat(float value) {
        return String.format(Locale.CHINESE, StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static String formatDouble(double value) {
        return String.format(Locale.CHINESE, StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }
}
