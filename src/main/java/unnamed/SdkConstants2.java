package unnamed;

import java.io.File;

/**
 * SDK constants.
 */
public final class SdkConstants2 {

    public static final int VERSION_CODE = 3020000;

    public static final boolean DEBUG = false;

    public static final String ENCODED_KEY_1 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    public static final String ENCODED_KEY_2 = StringDecoder.decode(new byte[]{},
        new byte[]{});
    public static final String ENCODED_KEY_3 = StringDecoder.decode(new byte[]{},
        new byte[]{});

    /** Where the SDK writes its files. */
    public interface StoragePaths {
        /** The test log that Logger's "with upload" lines are appended to. */
        String LOG_TEST_FILE = unnamed.StoragePaths.externalStorageRoot + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{}) + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
