/*
 * Holds a fixed debug flag and two strings decoded once when the class initializes.
 */
package unnamed;

public final class AppConstants2 {
    public static final boolean DEBUG = false;
    public static final String PRIMARY_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SECONDARY_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
}
