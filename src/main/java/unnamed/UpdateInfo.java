/*
 * Mutable holder of public string fields for an update; sizes, versions and times are all stored
 * as text.
 */
package unnamed;

public class UpdateInfo {
    public String title;
    public String versionName;
    public String apkPath;
    public String md5;
    public String fileSize;
    public String downloadUrl;
    public String releaseNotes;
    public String packageName;
    public String minVersion;
    public String updateTime;
    public String appName;
}
