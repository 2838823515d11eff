/*
 * Formats a StackTraceElement array as text with one frame per line. Null or empty input gives
 * null. Input that is not such an array fails the cast.
 */
package unnamed;

public class StackTraceFormatter implements ValueFormatter {
    public StackTraceFormatter() {
    }

    @Override
    public String format(Object data) {
        StackTraceElement[] stackTraces = (StackTraceElement[])data;
        StringBuilder traceBuffer = new StringBuilder(256);
        String stackTraceText = null;
        if (stackTraces != null && stackTraces.length != 0) {
            // A single frame is returned as its own text, with no newline.
            if (stackTraces.length == 1) {
                traceBuffer = new StringBuilder();
                traceBuffer.append("");
                traceBuffer.append(stackTraces[0].toString());
            } else {
                int index = 0;
                int count = stackTraces.length;

                String appendString;
                // For several frames, a leading newline comes first and each frame but the last is
                // followed by one. For example, frames a and b give "\na\nb".
                for(int limit = count; index < limit; ++index) {
                    appendString = "\n";
                    if (index == 0) {
                        traceBuffer.append(appendString);
                    }

                    if (index != count - 1) {
                        traceBuffer.append("");
                        traceBuffer.append(stackTraces[index].toString());
                    } else {
                        traceBuffer.append("");
                        // The last frame goes through appendString so that it is appended without
                        // a trailing newline.
                        appendString = stackTraces[index].toString();
                    }

                    traceBuffer.append(appendString);
                }
            }

            stackTraceText = traceBuffer.toString();
        }

        return stackTraceText;
    }
}
