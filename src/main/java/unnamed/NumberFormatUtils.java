/*
 * Static helpers that format numbers as strings, scale byte counts to units, check for digit-only
 * strings, find an array maximum and round to one decimal.
 */
package unnamed;

import java.math.BigDecimal;

public class NumberFormatUtils {
    /**
     * %.0f rounds half-up and follows the default locale, so 2.5 gives "3".
     */
    public static String formatNoDecimal(double number) {
        String result;
        result = String.format("%.0f", number);
        return result;

    }

    /**
     * Divides by 1024 until the value drops below 1, then rounds half-up to num places. For
     * example, 1536 with num 1 gives "1.5KB", while anything under 1024 is printed unrounded, such
     * as "512.0Byte".
     */
    public static String formatBytes(double byteSize, int num) {
        String res;
        double store = byteSize / 1024;
        if (store < 1) {
            return byteSize + "Byte";
        }
        double store1 = store / 1024;
        if (store1 < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(store));
            res = bg.setScale(num, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            return res;
        }
        double store2 = store1 / 1024;
        if (store2 < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(store1));
            res = bg.setScale(num, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            return res;
        }
        double store3 = store2 / 1024;
        if (store3 < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(store2));
            res = bg.setScale(num, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            return res;
        }
        // The TB branch builds the BigDecimal from the exact binary double, not from its string
        // form as the other branches do.
        BigDecimal bg = new BigDecimal(store3);
        res = bg.setScale(num, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        return res;
    }

    /**
     * 判断字符串是否是数字
     */
    public static boolean isNumeric(String value) {
        // Null gives false, but an empty string gives true because the loop never runs; a sign,
        // point or space gives false.
        if (value == null) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char chr = value.charAt(i);
            if (Character.isDigit(chr)) {
                continue;
            }
            return false;
        }
        return true;
    }

    public static String format2Decimals(double value) {
        return String.format("%.02f", value);
    }

    public static String format1Decimal(double value) {
        return String.format("%.01f", value);
    }

    /**
     * The array must be non-null and non-empty, because values[0] is read before the loop.
     */
    public static int maxOf(int[] values) {
        int max = values[0];
        for (int i : values) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    /**
     * 将ecpm保存一位小数
     */
    public static double roundToOneDecimal(double ecpm) {
        // new BigDecimal(double) keeps the exact binary value, so 0.25 rounds to 0.3, but 0.15,
        // stored slightly below, rounds to 0.1.
        BigDecimal bg = new BigDecimal(ecpm);
        return bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
