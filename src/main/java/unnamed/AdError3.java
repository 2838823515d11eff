package unnamed;

/** An ad load or show error of the SDK (code and message). */
public class AdError3 extends AdError2 {
    /**
     * Leaves code 0 and message null.
     */
    public AdError3() {
    }

    public AdError3(int code, String message) {
        super(code, message);
    }
}
