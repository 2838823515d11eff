/*
 * Stateless static helpers: three String.format wrappers whose patterns come from
 * StringDecoder.decode, a byte-size formatter that steps by 1024, a digit check, a maximum finder
 * and one-decimal rounding.
 */
package unnamed;

import java.math.BigDecimal;

public class FormatUtils
{

    public static String formatDecimal(double d)
    {
        String s =
                String.format(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        d);

        return s;
    }

    /**
     * 格式化字节大小，每级除以1024，按outScale位小数四舍五入
     */
    public static String formatBytes(double value, int outScale)
    {
        // Returns at the first unit whose next division falls below 1. For example, 2048 with
        // outScale 1 gives kb 2 and mb under 1, so the result is "2.0" plus the KB suffix.
        double kb = value / 1024;
        if (kb < 1)
        {

            // Below 1024 the raw double is concatenated, for example 512.0, and outScale is
            // ignored.
            return value + StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }


        BigDecimal df;
        double mb = kb / 1024;

        if (mb < 1)
        {
            // Double.toString keeps the short decimal form, so 1.005 at outScale 2 rounds to 1.01.
            df = new BigDecimal(Double.toString(kb)).setScale(outScale, BigDecimal.ROUND_HALF_UP);
            return df.toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double gb = mb / 1024;
        if (gb < 1)
        {
            df = new BigDecimal(Double.toString(mb)).setScale(outScale, BigDecimal.ROUND_HALF_UP);
            return df.toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double tb = gb / 1024;
        if (tb < 1)
        {
            df = new BigDecimal(Double.toString(gb)).setScale(outScale, BigDecimal.ROUND_HALF_UP);
            return df.toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        df = new BigDecimal(tb).setScale(outScale, BigDecimal.ROUND_HALF_UP);

        return df.toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }


    public static boolean isNumeric(String s)
    {
        boolean r = true;
        if (s == null)
        {
            return false;
        }
        // An empty string skips the loop and returns true. Signs and decimal points return false,
        // and Character.isDigit also accepts non-ASCII digits.
        for (int i = 0; i < s.length(); i++)
        {
            if (!Character.isDigit(s.charAt(i)))
            {
                return false;
            }
        }
        return r;
    }


    public static String formatRatio(double rate)
    {
        String s =
                String.format(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        rate);

        return s;
    }

    public static String formatAmount(double money)
    {
        String s =
                String.format(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        money);

        return s;
    }

    /**
     * 取最大值
     */
    public static int maxOf(int[] arr)
    {
        // An empty array throws ArrayIndexOutOfBoundsException here.
        int max = arr[0];
        for (int v : arr)
            if (v > max)
                max = v;
        return max;
    }

    public static double roundToOneDecimal(double value)
    {
        // new BigDecimal(double) keeps the exact binary value, so 0.15, which is stored just below
        // 0.15, rounds to 0.1.
        BigDecimal bg = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP);
        return bg.doubleValue();
    }
}
