package unnamed;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** Date helpers over epoch milliseconds, in the device's time zone. */
public class DateUtil {

    public static String formatMillis(long millis) {
        return DateFormatUtils.formatMillis(millis, null);
    }

    public static String formatNowDateTime() {
        return DateFormatUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static boolean isSameDay(long millis, long otherMillis) {
        return startOfDay(millis) == startOfDay(otherMillis);
    }

    /** Calendar days from the first day to the second (negative when the second is earlier). */
    public static long daysBetweenDates(long fromMillis, long toMillis) {
        // Rounding absorbs days of 23 or 25 hours at a daylight-saving change: 23h / 24h = 0.96
        // rounds to 1 day.
        return Math.round((startOfDay(toMillis) - startOfDay(fromMillis)) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Midnight of that day in the device's zone; two times on the same calendar day give equal
     * values.
     */
    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
