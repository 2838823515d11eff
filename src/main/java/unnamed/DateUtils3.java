/*
 * Parses and formats dates with a new SimpleDateFormat on each call, so no instance of that
 * non-thread-safe class is shared; parse failures return null instead of throwing.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils3 {

    private final static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static Date parseDateTime(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        try {
            return format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Date parseDate(String date) {
        // Text without GMT is read as epoch seconds, so 1700000000 becomes 1700000000000 ms;
        // non-numeric text returns null, and a null argument throws before any check.
        if (date.indexOf("GMT") < 0) {
            try {
                long t = Long.valueOf(date);
                return new Date(t*1000L);
            } catch (Exception e) {
                return null;
            }
        }
        // The US locale lets English day and month names parse on any device locale.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        try {
            return format.parse(date.trim());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Date fromSeconds(Long time) {
        try {
            // A null time fails on unboxing, is caught, and returns null.
            return new Date(time * 1000L);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String currentDateTimeString() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        Date currDate = new Date();
        return format.format(currDate);
    }

    public static boolean isAfter(Date date1, Date date2) {
        if (date1 != null && date2 != null) {
            long diff = date1.getTime() - date2.getTime();
            // True only for a strictly later time; equal times or any null give false.
            return diff > 0;
        }
        return false;
    }
}
