/*
 * Reads a channel name and extra key-value pairs stored in an APK file. ChannelBlockReader
 * supplies the raw text, which is parsed as a flat JSON object into a string map. The channel
 * entry is then split out into a ChannelInfo. A missing block or invalid JSON gives null at each
 * step, so callers must null-check.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel Reader.
 */

public final class ChannelReader {

    public static final String CHANNEL_KEY = "channel";

    private ChannelReader() {

    }

    /**
     * Returns null when no text is found or it fails to parse as JSON. Otherwise it returns a new
     * map with one entry per top-level key.
     */
    public static Map<String, String> readChannelMap(File apkFile) {
        try {
            String channel = readFileText(apkFile);
            if (channel == null) return null;
            JSONObject jsonObject = new JSONObject(channel);
            Iterator<?> iter = jsonObject.keys();
            Map<String, String> rawChannelMap = new HashMap<>();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                String value = jsonObject.getString(key);
                rawChannelMap.put(key, value);
            }

            return rawChannelMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String readFileText(File apkFile) {
        // Delegates to ChannelBlockReader with a fixed constant argument. A null result means the
        // APK carries no readable text.
        String channel = ChannelBlockReader.readChannelString(apkFile, 1903654775);
        return channel;
    }

    public static ChannelInfo readChannelInfo(File apkFile) {
        Map<String, String> rawChannelMap = readChannelMap(apkFile);
        if (rawChannelMap == null) return null;
        // The channel key is removed so the ChannelInfo extras hold only the other keys. channel
        // is null when the key is absent.
        String channel = rawChannelMap.get(CHANNEL_KEY);
        rawChannelMap.remove(CHANNEL_KEY);
        return new ChannelInfo(channel, rawChannelMap);
    }

    /** The channel written into the app's own APK; null when it carries none. */
    public static String readChannel(Context context) {
        // sourceDir is the path of the installed APK, so this reads the app's own package file.
        ChannelInfo info = readChannelInfo(new File(context.getApplicationInfo().sourceDir));
        return info == null ? null : info.getChannel();
    }
}
