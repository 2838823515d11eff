/*
 * Static helpers for decimal arithmetic, rounding, formatting and random picks. Double inputs go
 * through Double.toString before BigDecimal, so each works from the shortest decimal form rather
 * than the binary expansion. String inputs are parsed directly and throw NumberFormatException
 * when malformed. Scaled helpers round HALF_UP and reject a negative scale before computing, and
 * methods returning double convert back at the end, so their results are again bounded by double
 * precision.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数值计算工具类
 * 提供高精度的数值计算、格式化、舍入等功能
 */
public class NumberUtils {

    // 小数点后保留的位数
    private static final int DECIMAL_SCALE = 10;

    /**
     * double 除法
     *
     * @param d1    被除数
     * @param d2    除数
     * @return 两个参数的商
     */
    public static double divideDouble(double d1, double d2) {
        // Uses the fixed scale, so 1 / 3 gives 0.3333333333.
        return divideDoubles(d1, d2, DECIMAL_SCALE);
    }

    /**
     * double 除法
     *
     * @param dividend 被除数
     * @param divisor 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divideDoubles(double dividend, double divisor, int scale) {
        //  如果精确范围小于0，抛出异常信息
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(Double.toString(dividend));
        BigDecimal b2 = new BigDecimal(Double.toString(divisor));
        // Example: 2 / 3 at scale 4 rounds to 0.6667; a divisor of 0.0 makes BigDecimal.divide
        // throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formatDouble(double in) {
        // Delegates to formatNumber, so both share the same pattern.
        return formatNumber(in);
    }

    /**
     * double 减法
     */
    public static double subtractDoubles(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // Example: 1.0 - 0.9 returns 0.1, while plain double subtraction gives
        // 0.09999999999999998.
        return b1.subtract(b2).doubleValue();
    }

    public static String addAndFormat(String v1, String v2) {
        BigDecimal bigDecimalV1 = new BigDecimal(v1);
        BigDecimal bigDecimalV2 = new BigDecimal(v2);
        DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));


        // The exact sum becomes a double before formatting, so very long or precise inputs lose
        // digits.
        double doubleValue = bigDecimalV1.add(bigDecimalV2).doubleValue();
        String result = decimalFormat.format(doubleValue);
        return result;
    }

    public static BigDecimal addBig(String value1, String value2) {
        BigDecimal bigDecimalV1 = new BigDecimal(value1);
        BigDecimal bigDecimalV2 = new BigDecimal(value2);
        // Exact, with no rounding; "1.5" + "2.25" gives 3.75.
        return bigDecimalV1.add(bigDecimalV2);
    }

    public static BigDecimal subtractBig(String value1, String value2) {
        BigDecimal bigDecimalV1 = new BigDecimal(value1);
        BigDecimal bigDecimalV2 = new BigDecimal(value2);
        return bigDecimalV1.subtract(bigDecimalV2);
    }

    public static BigDecimal multiplyBig(String value1, String value2) {
        BigDecimal bigDecimalV1 = new BigDecimal(value1);
        BigDecimal bigDecimalV2 = new BigDecimal(value2);
        // The product's scale is the sum of the input scales: "1.5" × "2.25" gives 3.375.
        return bigDecimalV1.multiply(bigDecimalV2);
    }

    public static String addStrings(String value1, String value2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            // Unlike the other scaled helpers, this raises the checked IllegalAccessException, so
            // callers must catch or declare it.
            throw new IllegalAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        BigDecimal b3 = b1.add(b2);
        // Rounding applies only to the exact sum: "1.005" + "0" at scale 2 gives "1.01".
        return b3.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();

    }

    public static String subtractStrings(String minuend, String subtrahend, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(minuend);
        BigDecimal b2 = new BigDecimal(subtrahend);
        BigDecimal b3 = b1.subtract(b2);
        // Example: "5" - "1.25" at scale 1 gives "3.8", since 3.75 rounds half up.
        return b3.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();

    }

    public static String multiplyStrings(String value1, String value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        BigDecimal b3 = b1.multiply(b2);
        // Example: "1.25" × "1.1" is 1.375, which gives "1.38" at scale 2.
        return b3.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String remainderString(String dividend, String divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(dividend);
        BigDecimal b2 = new BigDecimal(divisor);
        // The remainder takes the dividend's sign: "-7" and "3" give -1, printed as "-1.00" at
        // scale 2.
        BigDecimal b3 = b1.remainder(b2);
        return b3.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static BigDecimal remainderBig(BigDecimal dividend, BigDecimal divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        BigDecimal b3 = dividend.remainder(divisor);
        // The scale only pads or rounds the exact remainder, which is returned as a BigDecimal.
        return b3.setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static String formatAbbreviated(long value) {
        if (value <= 0) {
            // Zero and every negative value map to one decoded constant.
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            if (value < 10000) {
                return String.valueOf(value);
            } else {
                // From 10000 up, the value is divided by 10000, rounded to one decimal and
                // suffixed: 12345 gives 1.2, and 19950 gives 2.0, printed "2.0".
                double v = value / 10000d;
                double ie = new BigDecimal(v).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                return ie + StringDecoder.decode(new byte[]{}, new byte[]{});
            }

        }
    }

    public static int randomInt(int maxValue) {
        // Covers 0 through maxValue inclusive.
        return randomInRange(0, maxValue);
    }

    public static int randomInRange(int min, int max) {

        // Equal bounds return the bound without drawing a random number.
        if (max == min) {
            return max;
        } else {
            // Scaling by max - min + 1 makes both ends reachable: for 3 and 5, the value lies in
            // [3, 6) and casts to 3, 4 or 5.
            int random = (int) (Math.random() * (max - min + 1) + min);
            return random;
        }
    }

    public static double multiplyDoubles(double arg1, double arg2) {
        BigDecimal multiplicand = new BigDecimal(Double.toString(arg1));
        BigDecimal multiplier = new BigDecimal(Double.toString(arg2));
        // Example: 1.1 × 3 returns 3.3 instead of 3.3000000000000003.
        return multiplicand.multiply(multiplier).doubleValue();
    }

    public static double multiplyScaled(double factor1, double factor2, int scale) {
        BigDecimal multiplicand = new BigDecimal(Double.toString(factor1));
        BigDecimal multiplier = new BigDecimal(Double.toString(factor2));
        // A negative scale is caught only inside roundDouble, after multiplying.
        double result = multiplicand.multiply(multiplier).doubleValue();
        return roundDouble(result, scale);
    }

    public static double roundDouble(double value, int decimalPlaces) {
        if (decimalPlaces < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Reading through Double.toString makes 2.675 round to 2.68 at two places, where the
        // binary value would give 2.67.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(value));
        bigDecimal = bigDecimal.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    public static String roundString(String value, int decimalPlaces) {
        if (decimalPlaces < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        // toString keeps trailing zeros: "1.5" at two places gives "1.50".
        return bigDecimal.toString();

    }

    public static boolean isGreaterThan(String a, String b) {
        BigDecimal bigDecimalA = new BigDecimal(a);
        BigDecimal bigDecimalB = new BigDecimal(b);
        // compareTo ignores scale, so "1.0" against "1" returns false, as do equal values.
        return bigDecimalA.compareTo(bigDecimalB) > 0;
    }

    public static String formatNumericString(String realPriceCent) {
        String result = "";
        try {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The input is parsed as a double first; text that fails to parse is returned
            // unchanged.
            result = decimalFormat.format(Double.parseDouble(realPriceCent));
        } catch (NumberFormatException e) {
            return realPriceCent;
        }
        return result;
    }

    public static String divideStrings(String dividend, String divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(dividend);
        BigDecimal b2 = new BigDecimal(divisor);
        // Example: "1" / "3" at scale 2 gives "0.33"; a "0" divisor throws ArithmeticException.
        BigDecimal b3 = b1.divide(b2, scale, RoundingMode.HALF_UP);
        return b3.toString();
    }

    public static String divideStringsDefault(String dividend, String divisor) {
        // At scale 10, "1" / "8" gives "0.1250000000".
        return divideStrings(dividend, divisor, DECIMAL_SCALE);
    }

    public static String formatNumber(double value) {
        // A new DecimalFormat is built on each call; none is kept in a field.
        DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return decimalFormat.format(value);
    }

    public static double addDoubles(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        // Example: 0.1 + 0.2 returns 0.3, not 0.30000000000000004.
        BigDecimal b3 = b1.add(b2);
        return b3.doubleValue();
    }

}
