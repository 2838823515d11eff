/*
 * Turns a span of time, given as two dates or as milliseconds, into one string of days, hours,
 * minutes and seconds, each count followed by a decoded separator.
 */
package unnamed;

import java.util.Date;

public class DurationFormatter {
    private DurationFormatter() {
    }

    public static String betweenDates(Date dateA, Date dateB) {
        long l = dateB.getTime() - dateA.getTime();
        return formatMillis(l);
    }

    public static String formatMillis(long millis) {
        // Example: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, since each unit takes
        // the remainder below the next larger one; leftover milliseconds under a second are
        // dropped.
        long days = millis / 86400000;
        long hours = millis % 86400000 / 3600000;
        long minutes = millis % 3600000 / 60000;
        long seconds = millis % 60000 / 1000;

        return days + StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + hours + StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + minutes + StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + seconds + StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
    }
}
