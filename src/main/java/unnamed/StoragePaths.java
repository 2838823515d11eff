/*
 * Constants for the external storage root path and a Pictures subdirectory named from
 * AppConstants4.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {
    String externalStorageRoot = Environment.getExternalStorageDirectory().getPath();
    String picturesDirectory = Environment.DIRECTORY_PICTURES + File.separator + AppConstants4.settingName33;
}
