/*
 * Formats values for display. It turns a date string into elapsed time and a count into a short
 * form, and checks that a NativeResponse carries complete app details. The unit and separator text
 * comes from decoded strings.
 */
package unnamed;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DisplayFormatUtil {

    private static final long SECONDS_PER_MINUTE = 60;
    private static final long SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
    private static final long SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
    /**
     * Months count as 30 days and years as 365, so 360 to 364 days elapsed show as 12 months.
     */
    private static final long SECONDS_PER_MONTH = SECONDS_PER_DAY * 30;
    private static final long SECONDS_PER_YEAR = SECONDS_PER_DAY * 365;

    public static String formatRelativeTime(String dateStr) {
        // The input is returned unchanged if it cannot be parsed, lies in the future, or anything
        // throws.
        String result = dateStr;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Locale.US);
            Date date = sdf.parse(dateStr);
            if (null == date) {
                return dateStr;
            }

            long publishMillis = date.getTime();
            long currentMillis = System.currentTimeMillis();
            if (currentMillis < publishMillis) {
                return dateStr;
            }

            // Example: 9000 s elapsed falls in the hour bucket, giving 9000 / 3600 = 2. Elapsed 45
            // days gives 3888000 / 2592000 = 1 month. Division truncates.
            long duringSeconds = (currentMillis - publishMillis) / 1000;
            if (duringSeconds < SECONDS_PER_MINUTE) {
                result = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (duringSeconds < SECONDS_PER_HOUR) {
                int minute = (int) (duringSeconds / SECONDS_PER_MINUTE);
                result = minute  + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (duringSeconds < SECONDS_PER_DAY) {
                int hour = (int) (duringSeconds / SECONDS_PER_HOUR);
                result = hour  + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (duringSeconds < SECONDS_PER_MONTH) {
                int day = (int) (duringSeconds / SECONDS_PER_DAY);
                result = day  + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (duringSeconds < SECONDS_PER_YEAR) {
                int month = (int) (duringSeconds / SECONDS_PER_MONTH);
                result = month  + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                int year = (int) (duringSeconds / SECONDS_PER_YEAR);
                result = year  + StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            return result;
        } catch (Throwable ignored) {

        }

        return result;
    }

    public static boolean isAppInfoComplete(NativeResponse response) {
        // All five conditions must hold: action type 2 and four non-empty app fields.
        return (response.getAdActionType() == 2)
                && !TextUtils.isEmpty(response.getAppVersion())
                && !TextUtils.isEmpty(response.getPublisher())
                && !TextUtils.isEmpty(response.getAppPermissionLink())
                && !TextUtils.isEmpty(response.getAppPrivacyLink());
    }

    /**
     * 格式化显示数量。
     * @param num 需要格式化显示的数量
     * @return 格式化后的展示字符串
     */
    public static String formatCount(int num) {
        StringBuilder countShowStr = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Negative counts show as 0, and counts below 10000 show as given.
        if (num < 0) {
            countShowStr.append(0);
        } else if (num < 10000) {
            countShowStr.append(num);
        } else {
            // Example: 12345 gives 1, then its remainder 2345 adds one digit, 2345 / 1000 = 2,
            // then the suffix. 10500 still shows digit 0 because its remainder is positive. Digits
            // are truncated, not rounded.
            countShowStr.append(num / 10000);
            int remainder = num % 10000;
            if (remainder > 0) {
                countShowStr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                countShowStr.append(remainder / 1000);
            }
            countShowStr.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return countShowStr.toString();
    }
}
