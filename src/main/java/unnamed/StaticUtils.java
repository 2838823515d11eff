package unnamed;

public final class StaticUtils {

    private StaticUtils() {
        // The class is not intended to be instantiated.
    }
}
