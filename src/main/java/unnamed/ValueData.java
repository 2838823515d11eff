/*
 * Pairs a string value and an integer code with an expiry time fixed at construction.
 */
package unnamed;

public class ValueData {
    public String value;

    public int code;
    public long expired;

    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        // 24 * 3600 * 1000 = 86,400,000 ms, so expired is one day after creation in epoch
        // milliseconds. The int product fits without overflow before it is widened to long.
        this.expired = System.currentTimeMillis() + 24 * 3600 * 1000;
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expired +
                '}';
    }
}
