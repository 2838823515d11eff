/*
 * Build values for this module. VERSION_CODE and DEBUG_ENABLED are compile-time constants, so the
 * compiler inlines them into callers. The three strings are decoded from byte arrays when the
 * class initializes.
 */
package unnamed;

public final class BuildConstants2 {

    public static final int VERSION_CODE = 3010102;
    public static final boolean DEBUG_ENABLED = false;
    public static final String CONFIG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_TOKEN = StringDecoder.decode(new byte[]{}, new byte[]{});

}
