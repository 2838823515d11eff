/*
 * Builds URIs for local files and attaches them to Intents that other apps will open. On API 24
 * and later a file goes through FileProvider as a content URI with URI-grant flags. Earlier
 * releases use a plain file URI and add no flags.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileShareHelper {
    private FileShareHelper() {
    }

    /**
     * On API 24 and later this adds Intent.FLAG_GRANT_READ_URI_PERMISSION (value 1), and
     * FLAG_GRANT_WRITE_URI_PERMISSION (value 2) as well when grantWrite is set. Data and type are
     * set in one call because setting either one alone clears the other.
     */
    public static void setDataAndTypeWithFlags(Intent intent, String type, Uri uri, boolean grantWrite) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(1);
            if (grantWrite) {
                intent.addFlags(2);
            }
        }
        intent.setDataAndType(uri, type);
    }

    public static Uri getFileUri(Context context, File file) {
        return Build.VERSION.SDK_INT >= 24 ? getFileProviderUri(context, file) : Uri.fromFile(file);
    }

    public static void addUriFlags(Intent intent, boolean grantWrite) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(1);
            if (grantWrite) {
                intent.addFlags(2);
            }
        }
    }

    public static void setFileDataAndType(Context context, Intent intent, String type, File file, boolean grantWrite) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(getFileProviderUri(context, file), type);
            intent.addFlags(1);
            if (grantWrite) {
                intent.addFlags(2);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * The authority is the package name plus a decoded suffix; getUriForFile throws
     * IllegalArgumentException when no provider is declared for that authority or the file lies
     * outside its configured paths.
     */
    public static Uri getFileProviderUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}), file);
    }

    /**
     * Missing parent directories and an empty file are created. I/O failures are only printed, so
     * the returned File may not exist.
     */
    public static File createFileIfAbsent(String dirPath, String fileName) {
        File file = new File(dirPath + File.separator + fileName);
        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
