/*
 * Holds a keyed string value and code that count as valid only while the current time in
 * milliseconds is below expireTime. reset sets expireTime to zero, which makes isValid return
 * false.
 */
package unnamed;

public class ExpiringValue {
    public String value;
    public int code;
    public String key;
    public long expireTime;

    public ExpiringValue(String key) {
        this.key = key;
    }

    public void reset() {
        this.expireTime = 0;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
