package unnamed;

/** An ad error (code and message). */
public class AdError2 extends AdInfo2 {
    /**
     * Leaves code 0 and message null.
     */
    public AdError2() {
    }

    public AdError2(int code, String message) {
        super(code, message);
    }
}
