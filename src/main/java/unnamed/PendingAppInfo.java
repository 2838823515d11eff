package unnamed;

/** An app whose ad was clicked, waiting to be seen installed; it is dropped after a day. */
public class PendingAppInfo {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    public static final long EXPIRE_MS = 24 * 60 * 60 * 1000L;
    private String packageName;
    private long createTime;
    private String sourceJson;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSourceJson() {
        return sourceJson;
    }

    public void setSourceJson(String sourceJson) {
        this.sourceJson = sourceJson;
    }

    public boolean isExpired() {
        // Expiry needs strictly more than a day. A createTime never set (0) counts as expired, and
        // changing the device clock shifts expiry.
        return System.currentTimeMillis() - createTime > EXPIRE_MS;
    }
}
