/*
 * Formats dates and timestamps with SimpleDateFormat instances that are cached per pattern and
 * locale and held per thread through ThreadLocal, since one SimpleDateFormat must not be shared
 * across threads. An empty pattern falls back to the millisecond pattern. An invalid pattern or a
 * bad argument gives an empty string instead of an exception. Two isAfterCutoff overloads compare
 * a time against one fixed cutoff instant.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {
    public static final String DATE_TIME_PATTERN_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Guarded by the synchronized getFormat, because the map itself is a plain HashMap.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    public static String formatMillis(long timeInMillis, String format) {
        SimpleDateFormat dataformat = getFormat(TextUtils.isEmpty(format) ? DateFormatUtils.DATE_TIME_PATTERN_MILLIS : format,
                Locale.getDefault());
        if (dataformat == null) {
            return "";
        }
        try {
            return dataformat.format(timeInMillis);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String format(Date date, String format) {
        return formatDate(date, format, Locale.getDefault());
    }

    /**
     * The cache key is the pattern together with the locale, so each locale gets its own
     * formatters.
     */
    private static synchronized SimpleDateFormat getFormat(final String pattern, final Locale locale) {
        // A null locale produces the same key as the default locale, for example
        // "yyyy-MM-dd|en_US", so both share one ThreadLocal.
        final String key = pattern + "|" + (locale == null ? Locale.getDefault() : locale);
        ThreadLocal<SimpleDateFormat> tl = formatCache.get(key);
        if (tl == null) {
            tl = new ThreadLocal<SimpleDateFormat>() {
                @Override
                public SimpleDateFormat initialValue() {
                    SimpleDateFormat sdf = null;
                    try {
                        sdf = locale == null ?
                                new SimpleDateFormat(pattern, Locale.getDefault()) : new SimpleDateFormat(pattern,
                                locale);
                    } catch (Exception e) {
                    }
                    return sdf;
                }
            };
            // Calling get here builds the formatter for the current thread. The ThreadLocal is
            // cached only if that succeeded, so an invalid pattern is retried on every call and
            // gives null each time.
            if (tl.get() != null) {
                formatCache.put(key, tl);
            }
        }
        // Other threads that reach a cached entry get their own formatter, built lazily by
        // initialValue.
        return tl.get();
    }

    /**
     * 格式化日期
     *
     * @param date
     * @param locale
     * @return String ex:2014-10-24 13:22:23.151
     */
    public static String format(Date date, Locale locale) {
        return formatDate(date, DATE_TIME_PATTERN_MILLIS, locale);
    }

    public static String formatDate(Date date, String format, Locale locale) {
        String dataformat = TextUtils.isEmpty(format) ? DATE_TIME_PATTERN_MILLIS : format;
        SimpleDateFormat sdf = getFormat(dataformat, locale);
        if (sdf == null) {
            return "";
        }
        try {
            return sdf.format(date);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static boolean isAfterCutoff(Date time) {
        try {
            SimpleDateFormat format = getFormat(DateFormatUtils.DATE_TIME_PATTERN_MILLIS,
                    Locale.getDefault());
            // The cutoff is parsed in the default time zone, so the instant it names depends on
            // the device's zone.
            Date datetime = format.parse("2015-05-15 10:24:00.000");
            return time.after(datetime);
        } catch (ParseException e) {
            // ignore
        }
        return false;
    }

    /**
     * 格式化日期
     * yyyy-MM-dd HH:mm:ss.SSS
     *
     * @param date
     * @return String ex:2014-10-24 13:22:23.151
     */
    public static String formatDefault(Date date) {
        // Resolves to format(Date, String) because the argument is a String, so the default locale
        // is used.
        return format(date, DATE_TIME_PATTERN_MILLIS);
    }

    public static boolean isAfterCutoff(long time) {
        boolean isafter = false;
        try {
            SimpleDateFormat format = getFormat(DateFormatUtils.DATE_TIME_PATTERN_MILLIS,
                    Locale.getDefault());
            Date datetime = format.parse("2015-05-15 10:24:00.000");
            if (datetime == null) {
                return false;
            }
            // Only strictly later times count: a time equal to the cutoff millis returns false, as
            // does a parse failure.
            if (datetime.getTime() < time) {
                isafter = true;
            }
        } catch (ParseException e) {
            // ignore
        }
        return isafter;
    }
}
