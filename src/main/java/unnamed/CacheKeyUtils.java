/*
 * Static helpers over a string-keyed ImageCache. Prefix filters list keys, fetch bitmaps or remove
 * entries, a key builder joins a name with a size, and a comparator orders keys by their text
 * before the last underscore.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CacheKeyUtils {
    private static final String EMPTY = "";
    private static final String SEPARATOR = "_";

    private CacheKeyUtils() {
    }

    public static void removeByPrefix(String prefix, ImageCache imageCache) {
        // Matching keys are gathered first and removed in a second loop, so the cache is never
        // changed while keys() is being iterated.
        List<String> keysToRemove = new ArrayList<>();
        for (String key : imageCache.keys()) {
            if (key.startsWith(prefix)) {
                keysToRemove.add(key);
            }
        }
        for (String key2 : keysToRemove) {
            imageCache.remove(key2);
        }
    }

    public static List<String> keysWithPrefix(String prefix, ImageCache imageCache) {
        List<String> result = new ArrayList<>();
        for (String key : imageCache.keys()) {
            if (key.startsWith(prefix)) {
                result.add(key);
            }
        }
        return result;
    }

    /**
     * Appends the name, the separator, the width, EMPTY and then the height, so a prefix of the
     * name plus SEPARATOR matches the keys built for that name in the prefix helpers above.
     */
    public static String buildKey(String name, Size size) {
        StringBuilder sb = new StringBuilder(name);
        sb.append(SEPARATOR);
        sb.append(size.getWidth());
        sb.append(EMPTY);
        sb.append(size.getHeight());
        return sb.toString();
    }

    public static List<Bitmap> getBitmapsByPrefix(String prefix, ImageCache imageCache) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (String key : imageCache.keys()) {
            if (key.startsWith(prefix)) {
                bitmaps.add(imageCache.get(key));
            }
        }
        return bitmaps;
    }

    // compares keys by the part before the last separator
    public static Comparator<String> prefixComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                // Each key must contain an underscore, because lastIndexOf returns -1 otherwise
                // and substring then throws; for example a_b_1 against a_c_2 compares a_b with a_c
                // and gives a negative result.
                return s1.substring(0, s1.lastIndexOf("_")).compareTo(s2.substring(0, s2.lastIndexOf("_")));
            }
        };
    }
}
