package unnamed;

/**
 * The device checks DeviceInfo and ScreenUtils2 make by brand and model. Which brands and models each check names is
 * not in this source, so no device matches any of them: every check answers false.
 */
public class DeviceUtils {

    /**
     * Every check returns a constant false, so callers always take their not-matched branch.
     */
    public static boolean hasBrandMarker() {
        return false;
    }

    public static boolean hasBrandMarkerA() {
        return false;
    }

    public static boolean isBrandA() {
        return false;
    }

    public static boolean isBrandB() {
        return false;
    }

    public static boolean isSpecialDevice() {
        return false;
    }

    public static boolean isModelMatch() {
        return false;
    }

    public static boolean isModelMatchB() {
        return false;
    }

    public static boolean isManufacturer() {
        return false;
    }
}
