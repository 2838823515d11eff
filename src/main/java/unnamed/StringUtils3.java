/*
 * Joins a string array in order with no separator, and holds a shared LogSink2; defaultLogger
 * keeps the first one.
 */
package unnamed;

public class StringUtils3 {
    public static LogSink2 logger = new LogSink2() {
    };

    public static LogSink2 defaultLogger = logger;

    public static String concat(String[] queries) {
        StringBuilder builder = new StringBuilder(400);
        for (String query : queries) {
            builder.append(query);
        }
        return builder.toString();
    }



}
