/*
 * Measures, formats and clears cache data. getCacheSize and clearAppCache work on the same path,
 * built from the app cache directory plus two decoded segments: one sums file lengths recursively
 * and the other deletes depth-first. The Glide helpers choose threads to suit Glide: disk clearing
 * is moved off the main thread, and memory clearing happens only on it.
 */
package unnamed;

import android.app.Application;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner {

    /**
     * Sums file lengths depth-first; a path that is not a directory yields 0 because listFiles
     * returns null for it. An exception thrown mid-walk is printed and caught here, and the total
     * gathered so far is returned.
     */
    private long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File item : fileList) {
                    size += item.isDirectory() ? getFolderSize(item) : item.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Children are deleted before their parent because File.delete removes only empty directories.
     * A true result means only that nothing threw, since delete() results are not checked. If
     * listFiles returns null for a directory, the loop throws and the method returns false.
     */
    private boolean deleteRecursive(String path, boolean deleteSelf) {
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File child : children) {
                    deleteRecursive(child.getAbsolutePath(), true);
                }
            }
            if (deleteSelf) {
                if (!file.isDirectory()) {
                    file.delete();
                } else if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Divides by 1024 at each step and returns the first unit whose value is at least 1, rounded
     * half-up to two places with a decoded suffix. Example: 1536 bytes gives kb 1.5 and mb below
     * 1, so the result is "1.50" plus the second suffix. Under 1024 bytes the raw double, e.g.
     * 512.0, is used unrounded.
     */
    private static String formatSize(double sizeInBytes) {
        double kb = sizeInBytes / 1024;
        if (kb < 1) {
            return sizeInBytes + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(Double.toString(kb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(Double.toString(mb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double tb = gb / 1024;
        if (tb < 1) {
            return new BigDecimal(Double.toString(gb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return new BigDecimal(tb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public String getCacheSize(Application context) {
        try {
            long sizeBytes = getFolderSize(new File(
                    context.getCacheDir()
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
            ));
            return formatSize(sizeBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Glide requires disk clearing off the main thread, hence the new thread. A true result means
     * the clear was started or finished, not that a background clear has completed.
     */
    public boolean clearDiskCache(Application context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Glide requires clearMemory on the main thread, so from any other thread nothing is cleared
     * and false is returned.
     */
    public boolean clearMemoryCache(Application context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passing true for deleteSelf also removes the cache folder itself once it is empty.
     */
    public boolean clearAppCache(Application context) {
        return deleteRecursive(
                context.getCacheDir()
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + StringDecoder.decode(new byte[]{}, new byte[]{}),
                true
        );
    }
}
