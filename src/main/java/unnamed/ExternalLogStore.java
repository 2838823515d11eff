/*
 * Writes selected analytics events as text files under a dated directory on external storage and
 * keeps the root directory pruned. logEvent and logLargeEvent skip events whose extracted value is
 * in ignoredEvents and write only when FeatureFlags.isNightMode is true; logLargeEvent also needs
 * a size field of at least REPORT_THRESHOLD. Both reach saveLogAsync, which on a background thread
 * builds a key, gets the directory for the server-clock date, and writes a file named from the key
 * and the local time. One shared instance lives in Holder.
 */
package unnamed;

import android.os.Environment;

import com.syvetor.basis.utils.date.DateStyle;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ExternalLogStore {

    /**
     * Smallest size for logLargeEvent to write: 499 is dropped, 500 is written.
     */
    public static final int REPORT_THRESHOLD = 500;

    /**
     * Filled once in the static block and compared against extractValue(eventName), not the raw
     * event name.
     */
    private static final Set<String> ignoredEvents = new HashSet<>();

    static {
        ignoredEvents.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredEvents.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredEvents.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private ExternalLogStore() {
    }

    public static ExternalLogStore getInstance() {
        return Holder.getInstance();
    }

    /**
     * optInt yields 0 when the size key is missing, so such events fall below the threshold and
     * are dropped.
     */
    public void logLargeEvent(String eventName, String label, JSONObject eventData) {
        if (ignoredEvents.contains(extractValue(eventName))) {
            return;
        }
        int dataSize = eventData.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (dataSize < REPORT_THRESHOLD) {
            return;
        }
        if (FeatureFlags.isNightMode()) {
            String message = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName, label, dataSize);
            writeDebugLog(eventName, message);
        }
    }

    /**
     * When both markers occur, takes the text from 5 characters past the start marker up to the
     * end marker, else the whole name; the end marker must lie at or after that point, or
     * substring throws.
     */
    private String composeKey(String prefix, String eventName) {
        int valueStart = eventName.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String value = valueStart != -1 && eventName.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) != -1
                ? eventName.substring(valueStart + 5, eventName.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})))
                : eventName;
        return prefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + value;
    }

    /**
     * Same marker search as composeKey but starts 6 characters past the start marker and returns
     * null when either marker is missing.
     */
    private String extractValue(String content) {
        int valueStart = content.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (valueStart != -1 && content.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) != -1) {
            return content.substring(valueStart + 6, content.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return null;
    }

    /**
     * Has no size check, and the whole event data is serialized into the message.
     */
    public void logEvent(String eventName, String label, JSONObject eventData) {
        if (ignoredEvents.contains(extractValue(eventName))) {
            return;
        }
        if (FeatureFlags.isNightMode()) {
            String message = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName, label, eventData.toString());
            writeEventLog(eventName, message);
        }
    }

    /**
     * Differs from writeEventLog only in the fixed prefix handed to saveLogAsync.
     */
    public void writeDebugLog(String eventName, String content) {
        saveLogAsync(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName, content);
    }

    public void writeEventLog(String eventName, String content) {
        saveLogAsync(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName, content);
    }

    /**
     * Each call creates a cached thread pool and runs one task on it, so the caller never waits on
     * file I/O.
     */
    private void saveLogAsync(final String prefix, final String eventName, final String content) {
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String key = buildKey(ExternalLogStore.this, prefix, eventName);
                // The directory date uses ServerClock while the timestamp below uses
                // System.currentTimeMillis, so the two can differ when the clocks disagree.
                String date = DateUtils2.formatDate(new Date(ServerClock.getInstance().currentTimeMillis()), DateStyle.YYYY_MM_DD);
                String targetDir = obtainDirectory(ExternalLogStore.this, date);
                // A null directory means the root could not be listed; the content is then not
                // written.
                if (targetDir != null) {
                    String timeStamp = DateUtils2.formatDate(new Date(System.currentTimeMillis()), DateStyle.HH_MM_SS_MERGE);
                    String filename = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), key, timeStamp);
                    String filePath = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), targetDir, sanitize(ExternalLogStore.this, filename));
                    DirectoryLogger.writeFile(filePath, content, false);
                }
            }
        });
    }

    /**
     * Static bridge so the anonymous Runnable can reach the private composeKey through the outer
     * instance.
     */
    public static String buildKey(ExternalLogStore ExternalLogStore, String prefix, String eventName) {
        return ExternalLogStore.composeKey(prefix, eventName);
    }

    public static String obtainDirectory(ExternalLogStore ExternalLogStore, String datePath) {
        return ExternalLogStore.createDirectory(datePath);
    }

    private String createDirectory(String datePath) {
        String root = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Environment.getExternalStorageDirectory());
        File file = new File(root);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] list = file.listFiles();
        // listFiles returns null when the path is not a directory or an I/O error occurs, and no
        // directory is returned then.
        if (list == null) {
            return null;
        }
        // oldest first; everything but the three newest entries is deleted
        Arrays.sort(list, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                // Comparing the sign of the difference, not casting it to int, keeps large time
                // gaps from overflowing into the wrong order.
                long diff = first.lastModified() - second.lastModified();
                if (diff > 0L) {
                    return 1;
                } else {
                    return diff == 0L ? 0 : -1;
                }
            }

        });
        // Evaluates to 3; with 5 entries cleanUpCount is 2, so list[0] and list[1] are deleted.
        int maxLimit = 0 + 5 - 2;
        int cleanUpCount = list.length - maxLimit;
        if (cleanUpCount > 0) {
            for (int i = 0; i < cleanUpCount; i++) {
                DirectoryLogger.deleteFile(list[i].getAbsolutePath());
            }
        }
        // Pruning used the listing taken before this directory is made, so a new date directory is
        // not counted until the next call.
        File targetDir = new File(root + StringDecoder.decode(new byte[]{}, new byte[]{}) + datePath);
        if (!targetDir.exists()) {
            return targetDir.mkdirs() ? targetDir.getAbsolutePath() : targetDir.getAbsolutePath();
        }
        return targetDir.getAbsolutePath();
    }

    public static String sanitize(ExternalLogStore ExternalLogStore, String content) {
        return ExternalLogStore.replaceSpecialChars(content);
    }

    /**
     * One fixed regex replacement is applied to the file name before it is joined to the directory
     * path.
     */
    private String replaceSpecialChars(String text) {
        return text.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * INSTANCE is built when Holder is first loaded, which the JVM does once and thread-safely on
     * the first getInstance call.
     */
    public static class Holder {

        private static final ExternalLogStore INSTANCE = new ExternalLogStore();

        private Holder() {
        }

        public static ExternalLogStore getInstance() {
            return INSTANCE;
        }
    }
}
