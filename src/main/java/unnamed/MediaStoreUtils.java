/*
 * Finds, inserts and deletes rows in the shared MediaStore images and downloads collections
 * through the application's ContentResolver. Each lookup runs one fixed query on a collection,
 * reads column 0 of the first row as a row id, and appends that id to the collection URI. The
 * get-or-insert methods insert a new row only when their lookup returns nothing. deleteDownload
 * reuses findDownloadUri to pick its target.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

/**
 * MediaStore.Downloads exists only from API 29, so callers on older versions must check the
 * version before using this class.
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class MediaStoreUtils {
    private static final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

    /**
     * 查询图片，找到时返回其 uri，否则返回 null
     * @return uri
     */
    public static Uri findImageUri(String name) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        Cursor cursor = resolver.query(imagesUri,
                new String[]{},
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                new String[]{}, null);
        Uri imageUri = null;
        // A null cursor or an empty result leaves the method returning null.
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            imageUri = ContentUris.withAppendedId(imagesUri, id);
            // 仅构造日志文本，未输出
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + imageUri;
        }
        // The cursor is closed before returning, whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        return imageUri;
    }

    /**
     * 查询下载内容，找不到时插入新记录
     */
    public static Uri getOrInsertDownload(String name, String directory, String mimeType, String relativePath) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        Cursor cursor = resolver.query(downloadsUri,
                new String[]{},
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                new String[]{}, null);
        Uri result = null;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            result = ContentUris.withAppendedId(downloadsUri, id);
            // 仅构造日志文本，未输出
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + result;
        }
        if (cursor != null) {
            cursor.close();
        }
        // An existing row is returned as is; the passed values are not written to it.
        if (result != null) {
            return result;
        }
        // Four columns are filled from the arguments. insert returns the new row's URI, or null if
        // the provider rejects the row.
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), directory);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mimeType);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), relativePath);
        return resolver.insert(downloadsUri, values);
    }

    /**
     * 查询下载内容，找到时返回其 uri，否则返回 null
     * @return uri
     */
    public static Uri findDownloadUri(String name) {
        // Runs the same query on downloads as getOrInsertDownload, but with no insert fallback.
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        Cursor cursor = resolver.query(downloadsUri,
                new String[]{},
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                new String[]{}, null);
        Uri imageUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            imageUri = ContentUris.withAppendedId(downloadsUri, id);
            // 仅构造日志文本，未输出
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + imageUri;
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageUri;
    }

    /**
     * 查询图片，找不到时插入新记录
     */
    public static Uri getOrInsertImage(String name, String mimeType, String relativePath) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        Cursor cursor = resolver.query(imagesUri,
                new String[]{},
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                new String[]{}, null);
        Uri result = null;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            result = ContentUris.withAppendedId(imagesUri, id);
            // 仅构造日志文本，未输出
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + result;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (result != null) {
            return result;
        }
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mimeType);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), relativePath);
        // Besides the three arguments, a fourth column is set to a fixed value.
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return resolver.insert(imagesUri, values);
    }

    /**
     * 删除查询到的下载内容
     */
    public static void deleteDownload(String name) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        // At most one row is deleted per call, the one the lookup returns. Nothing happens when
        // the lookup gives null.
        Uri uri = findDownloadUri(name);
        if (uri != null) {
            resolver.delete(uri, null, null);
        }
    }
}
