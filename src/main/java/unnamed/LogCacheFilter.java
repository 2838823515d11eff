/*
 * Accepts only file names starting with the .logCache_ prefix, for directory listings.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class LogCacheFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(".logCache_");
    }
}
