/*
 * Gathers device facts: external storage size, kernel version with Android build strings, and a
 * CPU description. Each comes from a separate static method with no shared state. Each method
 * returns a fixed-size array prefilled with defaults, so callers still get an array back when a
 * read fails with IOException.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SystemInfo {
    public static long[] getStorageSizeMb() {
        // Index 0 holds total and index 1 available space in MB; both stay 0 when storage is not
        // mounted.
        long[] results = new long[2];

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sd = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(sd.getPath());
            long blockSize = stat.getBlockSize();
            long blockCount = stat.getBlockCount();
            // Example: block size 4096 and 1,000,000 blocks give 4,096,000,000 bytes, divided
            // twice by 1024 to 3906 MB, with the fraction dropped by integer division.
            long availableBlocks = stat.getAvailableBlocks();
            // MBytes
            results[0] = blockCount * blockSize / 1024 / 1024;
            // MBytes
            results[1] = blockSize * availableBlocks / 1024 / 1024;
        }

        return results;
    }


    public static String[] getKernelAndDeviceInfo() {
        String[] ret = new String[4];
        // The text "null" marks a field that could not be read.
        ret[0] = "null";
        ret[1] = "null";
        ret[2] = "null";
        ret[3] = "null";
        FileReader fr = null;
        BufferedReader reader = null;

        try {
            fr = new FileReader("/proc/version");
            reader = new BufferedReader(fr, 8192);
            // The third whitespace token of the first line is kept; for a line like "Linux version
            // 4.14.0 ..." that is "4.14.0".
            String[] tmp = reader.readLine().split("\\s+");
            ret[0] = tmp[2];
        } catch (IOException e) {
            // keep the default value
        } finally {
            ThrowableTextHelper.closeQuietly(reader);
            ThrowableTextHelper.closeQuietly(fr);
            // Filled in finally, so the build fields are set even when reading /proc/version
            // fails.
            ret[1] = Build.VERSION.RELEASE;
            ret[2] = Build.MODEL;
            ret[3] = Build.DISPLAY;
        }
        return ret;
    }

    public static String[] getCpuInfo() {

        String[] ret = new String[2];
        FileReader fr = null;

        // Empty strings let the loop below append with +=.
        ret[0] = "";
        ret[1] = "";

        BufferedReader reader = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            reader = new BufferedReader(fr, 8192);
            String s = reader.readLine();
            String[] tmp = s.split("\\s+");
            int i = 2;
            // Tokens from index 2 onward are joined, each followed by a space; "Processor : ARMv7
            // rev 2" gives "ARMv7 rev 2 " with a trailing space.
            while (i < tmp.length) {
                ret[0] += tmp[i++] + " ";
            }

            s = reader.readLine();
            tmp = s.split("\\s+");
            // Only the third token of the second line is kept.
            ret[1] += tmp[2];
        } catch (IOException e) {
            // return what was read so far
        } finally {
            ThrowableTextHelper.closeQuietly(reader);
            ThrowableTextHelper.closeQuietly(fr);
        }
        return ret;
    }
}
