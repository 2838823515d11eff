/*
 * Date and time helpers built on Calendar and SimpleDateFormat, mostly in pairs that take either a
 * Date or a date string. A string is first matched against every DateStyle by detectDateStyle,
 * which parses it strictly with each style and, through findClosestTimestamp, settles on one style
 * when several succeed; the string then goes through parseDate, a Calendar change and formatDate
 * back into that same style. Every parse and format goes through getCachedFormat, which gives each
 * thread a single reused SimpleDateFormat whose pattern is reset on each call. Most failures are
 * printed and reported as null, 0 or -1 rather than thrown.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.syvetor.basis.utils.date.DateStyle;
import com.ibalife.ibaboss.utils.date.Week;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateUtils2 {
    private static final String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * One SimpleDateFormat per thread, because a SimpleDateFormat instance is not safe to share
     * across threads; getCachedFormat creates it lazily and swaps its pattern on every call.
     */
    private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal();

    private static final Object lock = new Object();

    /**
     * @param hours    要添加的小时数，负整数表示减去
     * @param dateTime
     * @return 返回添加小时数后的时间
     */
    public static String addHours(String dateTime, int hours) {
        // Detects the string's style, adds the hours and formats the result back in that same
        // style; an undetectable string gives null.
        return addField(dateTime, Calendar.HOUR_OF_DAY, hours);
    }

    /**
     * 从候选时间戳中找出相差最小的一对，返回其中绝对值较大者
     */
    private static Date findClosestTimestamp(List<Long> div) {
        // Maps each absolute difference to the pair that produced it; when two pairs share a
        // difference, the later pair overwrites the earlier one.
        Map<Long, long[]> jiange = new HashMap<Long, long[]>();
        List<Long> listjiange = new ArrayList<Long>();
        long sub = 0;
        if (div != null && div.size() > 0) {
            // A single candidate is returned as it is, so one successful parse decides the style
            // on its own.
            if (div.size() <= 1) {
                sub = div.get(0);
            } else {
                // Every unordered pair is compared once: n candidates give n*(n-1)/2 differences,
                // so 3 candidates give 3.
                for (int i = 0; i < div.size(); i++) {
                    for (int j = i + 1; j < div.size(); j++) {
                        long k = Math.abs(div.get(i) - div.get(j));
                        listjiange.add(k);
                        long tmp[] = new long[]{div.get(i), div.get(j)};
                        jiange.put(k, tmp);
                    }
                }
                long fen = -1;
                if (!listjiange.isEmpty()) {//查找最小的时间差
                    fen = listjiange.get(0);
                    for (int i = 1; i < listjiange.size(); i++) {
                        if (fen > listjiange.get(i))
                            fen = listjiange.get(i);
                    }
                }
                if (fen != -1) {
                    //查找到后，根据key查询map拿到时间差，取绝对值大的时间
                    long[] vv = jiange.get(fen);
                    sub = vv[0];
                    long sub2 = vv[1];
                    // Example: candidates 1000, 1500 and 4000 give differences 500, 2500 and 3000;
                    // the smallest, 500, maps to the pair 1000 and 1500, and 1500 is kept because
                    // its absolute value is larger.
                    if (listjiange.size() > 1) {
                        sub = Math.abs(sub) > Math.abs(sub2) ? sub : sub2;
                    } else {
                        sub = 0;
                    }
                }
            }
        }
        // A result of exactly 0 ms counts as no match, so a null or empty list, or a candidate at
        // the epoch itself, yields null.
        return sub != 0 ? new Date(sub) : null;
    }

    /**
     * 将日期格式由一种转换为另一种
     *
     * @param date       日期字符串
     * @param fromFormat 原日期格式
     * @param toFormat   要转换的日期格式
     * @return 如果输入的日期字符串为null，则返回null
     */
    public static String convertDateStyle(String date, String fromFormat, DateStyle toFormat) {
        // Parses with the fromFormat pattern, then formats with toFormat's pattern; a null
        // toFormat gives null without parsing.
        return toFormat != null ? convertFormat(date, fromFormat, toFormat.getValue()) : null;
    }


    /**
     * @param diff 毫秒
     * @return long[] 天时分秒
     */
    public static long[] splitMillis(long diff) {
        long days = millisToDays(diff);
        // Each unit uses the remainder below the next larger unit: 90061000 ms is 1 day, 1 hour, 1
        // minute and 1 second, giving {1, 1, 1, 1}; Java's % keeps the sign, so a negative span
        // gives negative parts.
        long hours = (diff % 86400000L) / 3600000L;
        long minutes = (diff % 3600000L) / 60000L;
        long seconds = (diff % 60000L) / 1000L;
        return new long[]{days, hours, minutes, seconds};
    }

    public static int getYear(Date date) {
        return getField(date, Calendar.YEAR);
    }

    public static int getDayOfMonth(Date date) {
        return getField(date, Calendar.DATE);
    }

    /**
     * @param dateTime
     * @return 返回时间的年份
     */
    public static int getYear(String dateTime) {
        // The style is auto-detected; an unrecognized string parses to null and getField then
        // returns 0.
        Date date = parseDate(dateTime);
        return getYear(date);
    }

    /**
     * @param date
     * @param month
     * @return 返回日期加整月后的日期
     */
    public static Date addMonths(Date date, int month) {
        // Calendar.add carries into the year as needed and clamps the day to the length of the
        // target month; a null date gives null.
        return addField(date, Calendar.MONTH, month);
    }

    /**
     * 规范日期格式为：yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public static String normalizeToDate(String date) {
        // Returns null when the input's style cannot be detected.
        return normalizeDate(date, DateStyle.YYYY_MM_DD);
    }

    public static String formatTime(Date date) {
        return formatDate(date, DateStyle.HH_MM_SS);
    }

    public static Date addYears(Date date, int year) {
        return addField(date, Calendar.YEAR, year);
    }

    /**
     * Shared by every Date-based add method: the input Date is only read into a fresh Calendar,
     * the amount is added there, and a new Date comes back; a null date gives null.
     */
    private static Date addField(Date date, int field, int amount) {
        Date myDate = null;
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(field, amount);
            myDate = calendar.getTime();
        }
        return myDate;
    }

    /**
     * 返回指定日期是星期几，星期日作为一个星期的第一天
     *
     * @param date
     * @return
     */
    public static Week getWeek(Date date) {
        //  星期日作为一个星期的第一天
        Calendar calendar = Calendar.getInstance();
        // A null date throws here, because setTime reads the date's time value.
        calendar.setTime(date);
        Week week = null;
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 maps Sunday to 0 and
        // Monday to 1, and every value 0 to 6 has a case.
        switch (calendar.get(Calendar.DAY_OF_WEEK) - 1) {
            case 1:
                week = Week.MONDAY;
                break;
            case 2:
                week = Week.TUESDAY;
                break;
            case 3:
                week = Week.WEDNESDAY;
                break;
            case 4:
                week = Week.THURSDAY;
                break;
            case 5:
                week = Week.FRIDAY;
                break;
            case 6:
                week = Week.SATURDAY;
                break;
            case 0:
                week = Week.SUNDAY;
                break;
        }
        return week;
    }


    /**
     * 返回两个日期字符串相差的天数
     *
     * @param date 日期字符串
     * @return
     */
    public static int daysBetween(String date, String otherDate) {
        // Each string is auto-detected and parsed; if either fails, the Date overload returns -1.
        return daysBetween(parseDate(date), parseDate(otherDate));
    }

    /**
     * 毫秒转换成天数
     *
     * @param diff
     * @return
     */
    public static long millisToDays(long diff) {
        // Integer division truncates toward zero, so 86399999 ms gives 0 days and -86400001 ms
        // gives -1.
        return diff / 86400000L;
    }

    /**
     * @param date
     * @param field 要获取的域
     * @return 返回指定域的值，date 为 null 时返回 0
     * @see Calendar#get(int)
     */
    private static int getField(Date date, int field) {
        // A fresh Calendar in the default time zone and locale is built on each call.
        int result = 0;
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
            result = calendar.get(field);
        }

        return result;
    }

    /**
     * 将日期转换成另一种格式的日期
     *
     * @param date       日期字符串
     * @param toFormat   要转换的格式
     * @param fromFormat 输入的日期格式
     * @return
     */
    public static String convertFormat(String date, String fromFormat, String toFormat) {
        // Either step yields null on failure, and formatDate passes a null Date through as null.
        Date oldDate = parseDate(date, fromFormat);
        return formatDate(oldDate, toFormat);
    }

    public static int getMonth(Date date) {
        // Calendar.MONTH is zero-based, so 1 is added to report January as 1.
        return getField(date, Calendar.MONTH) + 1;
    }

    public static int getSecond(Date date) {
        return getField(date, Calendar.SECOND);
    }

    public static Date parseDate(String date, String format) {

        Date myDate = null;
        if (date != null) {
            try {
                // The formatter is strict, so an out-of-range field such as month 13 fails instead
                // of rolling over; parse(String) may stop before the end of the text, so trailing
                // characters are ignored here, unlike in detectDateStyle.
                SimpleDateFormat simpleDateFormat = getCachedFormat(format);
                myDate = simpleDateFormat.parse(date);
            } catch (Exception e) {
                // Any parse or pattern error is printed and leaves the result null.
                e.printStackTrace();
            }
        }
        return myDate;
    }

    public static int getSecond(String dateTime) {
        Date date = parseDate(dateTime);
        return getSecond(date);
    }

    public static int getHour(Date date) {
        return getField(date, Calendar.HOUR_OF_DAY);
    }

    /**
     * 规范时间格式为: HH:mm:ss
     *
     * @param time
     * @return
     */
    public static String toTimeString(String time) {
        return normalizeDate(time, DateStyle.HH_MM_SS);
    }

    public static int getMonth(String dateTime) {
        Date date = parseDate(dateTime);
        return getMonth(date);
    }


    /**
     * 返回两个日期相差的天数，任一日期无法解析时返回 -1
     *
     * @param date
     * @param otherDate
     * @return
     */
    public static int daysBetween(Date date, Date otherDate) {
        // Formatting to YYYY_MM_DD and parsing back drops the time of day, so two times on the
        // same calendar day are 0 days apart; a null date or a failed round trip leads to -1.
        date = parseDate(toDateString(date), DateStyle.YYYY_MM_DD);
        otherDate = parseDate(toDateString(otherDate), DateStyle.YYYY_MM_DD);
        if (date != null && otherDate != null) {
            long diff = date.getTime() - otherDate.getTime();
            // The absolute value makes the result the same whichever argument comes first.
            return (int) Math.abs(millisToDays(diff));
        } else
            return -1;
    }

    /**
     * 规范日期格式为：yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public static String toDateString(Date date) {
        return formatDate(date, DateStyle.YYYY_MM_DD);
    }

    /**
     * @param m 毫秒
     * @return 按固定格式格式化后再解析得到的毫秒值，失败时返回原值
     */
    public static long reformatMillis(long m) {
        try {


            // The pattern is reapplied to this thread's shared formatter, replacing whatever
            // pattern the previous call set.
            SimpleDateFormat simpleDateFormat = getCachedFormat(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // Formatting and then parsing with one pattern keeps only what that pattern can
            // represent and drops the rest of m; on any exception m is returned unchanged.
            return simpleDateFormat.parse(simpleDateFormat.format(new Date(m))).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return m;
    }

    /**
     * @param year
     * @return 返回日期加整年后的日期
     */
    public static String addYears(String dateTime, int year) {
        return addField(dateTime, Calendar.YEAR, year);
    }

    public static Date addSeconds(Date date, int second) {
        return addField(date, Calendar.SECOND, second);
    }

    public static int getDayOfMonth(String dateTime) {
        Date date = parseDate(dateTime);
        return getDayOfMonth(date);
    }

    /**
     * 将日期字符串规范为指定格式
     *
     * @param date
     * @param toFormat 要转换的日期格式
     * @return
     */
    public static String formatDate(String date, DateStyle toFormat) {
        return normalizeDate(date, toFormat);
    }

    public static int getMinute(String dateTime) {
        Date date = parseDate(dateTime);
        return getMinute(date);
    }

    public static Date addHours(Date date, int hour) {
        return addField(date, Calendar.HOUR_OF_DAY, hour);
    }

    public static String formatDate(Date date, String format) {

        String myDate = null;
        if (date != null) {
            try {
                SimpleDateFormat simpleDateFormat = getCachedFormat(format);
                myDate = simpleDateFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return myDate;
    }

    /**
     * 返回指定日期是星期几，星期日作为一个星期的第一天
     *
     * @param date 日期字符串
     * @return
     */
    public static Week getWeek(String date) {
        // A null or unrecognized string returns null here instead of reaching getWeek(Date), which
        // would throw on null.
        DateStyle dateStyle = detectDateStyle(date);
        Week week = null;
        if (dateStyle != null) {
            week = getWeek(parseDate(date, dateStyle));
        }
        return week;
    }

    public static String normalizeDate(String date, DateStyle dateStyle) {
        String result;
        // An undetectable style is null, which convertDateStyle turns into a null result.
        DateStyle dateFormat = detectDateStyle(date);
        result = convertDateStyle(date, dateFormat, dateStyle);
        return result;
    }

    /**
     * @param date
     * @param day
     * @return 返回日期加整式日后的日期
     */
    public static Date addDays(Date date, int day) {
        return addField(date, Calendar.DATE, day);
    }

    public static Date parseDate(String date, DateStyle dateStyle) {
        return dateStyle != null ? parseDate(date, dateStyle.getValue()) : null;
    }

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat getCachedFormat(String format) throws RuntimeException {
        // A thread builds its formatter once and reuses it afterwards, so the returned object only
        // holds this pattern until the same thread calls again with another one.
        SimpleDateFormat ret = formatCache.get();
        if (ret == null) {
            synchronized (lock) {
                ret = new SimpleDateFormat(format);
                // Leniency is set once at creation and survives later applyPattern calls, so every
                // formatter handed out is strict.
                ret.setLenient(false);
                formatCache.set(ret);
            }
        }

        // Reapplied on every call, including the first, because the cached instance may still
        // carry another caller's pattern.
        ret.applyPattern(format);

        return ret;
    }

    /**
     * 识别日期字符串的格式，无法识别时返回 null
     *
     * @return
     */
    public static DateStyle detectDateStyle(String date) {

        DateStyle dateStyle = null;
        Map<Long, DateStyle> originDate = new HashMap<Long, DateStyle>();
        List<Long> div = new ArrayList<Long>();
        // Each style not marked show-only is tried; each success records its timestamp so the
        // styles can be compared afterwards.
        for (DateStyle style : DateStyle.values()) {
            if (style.isShowOnly())
                continue;
            Date dd = null;
            if (date != null) {
                try {
                    // Parsing with a ParsePosition returns null on mismatch instead of throwing,
                    // and the index check below rejects text that matched only a prefix.
                    ParsePosition pos = new ParsePosition(0);
                    SimpleDateFormat sdf = getCachedFormat(style.getValue());
                    dd = sdf.parse(date, pos);
                    // Requiring the whole string to be consumed keeps a short pattern from
                    // matching the start of a longer string.
                    if (pos.getIndex() != date.length()) {
                        dd = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (dd != null) {
                div.add(dd.getTime());
                // If two styles parse to the same instant, the later style in DateStyle.values()
                // replaces the earlier one in this map.
                originDate.put(dd.getTime(), style);
            }
        }
        // The chosen timestamp maps back to the style that produced it.
        Date date2 = findClosestTimestamp(div);
        if (date2 != null) {
            dateStyle = originDate.get(date2.getTime());
        }

        return dateStyle;
    }

    /**
     * @param dateTime
     * @return 返回加上指定秒数后的时间
     */
    public static String addSeconds(String dateTime, int seconds) {
        return addField(dateTime, Calendar.SECOND, seconds);
    }

    /**
     * @param day
     * @param dateTime
     * @return 返回添加整天数后的日期
     */
    public static String addDays(String dateTime, int day) {
        return addField(dateTime, Calendar.DATE, day);
    }

    /**
     * @param month
     * @param dateTime
     * @return 返回日期加整月后的日期
     */
    public static String addMonths(String dateTime, int month) {
        return addField(dateTime, Calendar.MONTH, month);
    }

    /**
     * 将时间串转换到某一时间格式
     *
     * @param date
     * @param orgFormat
     * @return
     */
    public static String convertFormat(String date, String orgFormat) {
        // The source style is auto-detected and the text is rewritten into the orgFormat pattern,
        // which serves as the output pattern here.
        DateStyle dateStyle = detectDateStyle(date);
        return convertFormat(date, dateStyle, orgFormat);
    }

    /**
     * Round trip for string inputs: detect the style, parse, add with Calendar and format back in
     * the same style, so the output layout matches the input; null when no style matches.
     */
    private static String addField(String dateTime, int calendarField, int amount) {
        String strDate = null;
        DateStyle dateStyle = detectDateStyle(dateTime);
        if (dateStyle != null) {
            Date myDate = parseDate(dateTime, dateStyle);
            myDate = addField(myDate, calendarField, amount);
            strDate = formatDate(myDate, dateStyle);
        }
        return strDate;
    }

    /**
     * 自动识别格式并解析日期字符串
     *
     * @param date
     * @return
     */
    public static Date parseDate(String date) {
        // Detection already parses the string once per style, and the winning style parses it
        // again here; a null or unrecognized string gives null.
        return parseDate(date, detectDateStyle(date));
    }

    /**
     * 两位毫秒数相差的天数
     *
     * @param millis
     * @param otherMillis
     * @return
     */
    public static int daysBetween(long millis, long otherMillis) {
        // Signed and truncated toward zero, unlike the Date overload: millis 1.5 days before
        // otherMillis gives -1, and the time of day is not stripped.
        return (int) ((millis - otherMillis) / 86400000L);
    }

    /**
     * 判断日期是否可用于识别
     *
     * @param date
     * @return
     */
    public static boolean isDate(String date) {
        // True only when detectDateStyle settles on a style for the string.
        return date != null && detectDateStyle(date) != null;
    }

    public static String convertFormat(String date, DateStyle fromFormat, String toFormat) {
        return fromFormat != null ? convertFormat(date, fromFormat.getValue(), toFormat) : null;
    }

    /**
     * 按指定格式格式化日期
     *
     * @param date
     * @param dateStyle 日期格式
     * @return
     */
    public static String formatDate(Date date, DateStyle dateStyle) {
        return dateStyle != null ? formatDate(date, dateStyle.getValue()) : null;
    }

    public static int getMinute(Date date) {
        return getField(date, Calendar.MINUTE);
    }

    public static String addMinutes(String dateTime, int minutes) {
        return addField(dateTime, Calendar.MINUTE, minutes);
    }

    public static int getHour(String dateTime) {
        Date date = parseDate(dateTime);
        return getHour(date);
    }

    /**
     * 将日期格式由一种转换为另一种
     *
     * @param date       日期字符串
     * @param fromFormat 原日期格式
     * @param toFormat   要转换的日期格式
     * @return 如果输入的日期字符串为null，则返回null
     */
    public static String convertDateStyle(String date, DateStyle fromFormat, DateStyle toFormat) {
        // Both styles must be non-null; otherwise null is returned without parsing.
        return fromFormat != null && toFormat != null ? convertFormat(date, fromFormat.getValue(),
                toFormat.getValue()) : null;
    }

    /**
     * @param minute
     * @param date
     * @return 返回加上指定分钟数后的时间
     */
    public static Date addMinutes(Date date, int minute) {
        return addField(date, Calendar.MINUTE, minute);
    }
}
