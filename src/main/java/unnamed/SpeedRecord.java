/*
 * Mutable holder for one network speed sample that implements ISpeedRecordOld: bytes downloaded
 * and uploaded, a time, an address and a level.
 */
package unnamed;

import com.bytedance.vcloud.networkpredictor.ISpeedRecordOld;

public class SpeedRecord implements ISpeedRecordOld {

    private long downloadBytes;
    private long uploadBytes;
    private long timeMillis;
    /**
     * Address defaults to an empty string and level to 0. These, and the upload count, have
     * setters but no getters here.
     */
    private String address = "";
    private int level = 0;

    public long getDownloadBytes() {
        return downloadBytes;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDownloadBytes(long downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setUploadBytes(long uploadBytes) {
        this.uploadBytes = uploadBytes;
    }
}
