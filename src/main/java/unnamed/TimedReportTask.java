/*
 * TimerTask that, each time its Timer fires it, asks AlogDispatcher to clean log files for its
 * fixed type and prefix.
 */
package unnamed;

import java.util.TimerTask;

public class TimedReportTask extends TimerTask {

    public final String type;
    public final String prefix;

    public TimedReportTask(String type, String prefix) {
        this.type = type;
        this.prefix = prefix;
    }

    @Override
    public void run() {
        AlogDispatcher.cleanLogFiles(type, prefix);
    }
}
