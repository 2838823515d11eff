/*
 * Accepts file names ending in .hoting, or in .hot unless they end in .alog.hot.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class HotFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File file, String str) {
        // Checked first, so a name like x.alog.hoting is accepted.
        if (str.endsWith(".hoting")) {
            return true;
        }
        return str.endsWith(".hot") && !str.endsWith(".alog.hot");
    }
}
