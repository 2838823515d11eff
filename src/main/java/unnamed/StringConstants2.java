/*
 * Groups build constants with ten preference keys, each computed once at class initialization by
 * passing a pair of byte arrays to StringDecoder.decode.
 */
package unnamed;

public final class StringConstants2 {
    /**
     * As a compile-time constant, this value is copied into the classes that use it, so changing
     * it requires recompiling them.
     */
    public static final int VERSION_CODE = 5010102;
    /**
     * Also a compile-time constant, so the compiler can drop code inside if blocks guarded by it.
     */
    public static final boolean DEBUG_ENABLED = false;
    /**
     * These keys are not compile-time constants; they are computed when the class initializes and
     * read from the field at each use.
     */
    public static final String PREF_KEY_01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY_02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY_03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY_04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY_05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY_06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY_07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY_08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY_09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
