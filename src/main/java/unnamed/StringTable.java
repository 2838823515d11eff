/*
 * Holds shared strings, each produced by StringDecoder from a pair of byte arrays when the class
 * is initialized. Static initializers run in textual order, so on first use of StringTable the
 * values are decoded one by one, from stringConstant01 through stringConstant62. If any decode
 * throws, class initialization fails and later access to the class fails as well. Because each
 * value comes from a method call, none is a compile-time constant, so Java never inlines them into
 * callers, and every read goes through this class.
 */
package unnamed;

public class StringTable {

    /**
     * Fields 01 through 51 are final, so each keeps the value decoded at class initialization for
     * the life of the class loader.
     */
    public static final String stringConstant01 =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant02 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant03 =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant04 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant05 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant06 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant07 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant08 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant09 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant10 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant11 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant12 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant13 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant14 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant15 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant16 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant17 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant18 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant19 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant20 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant21 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant22 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant23 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant24 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant25 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant26 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant27 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant28 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant29 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant30 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant31 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant32 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant33 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant34 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant35 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant36 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant37 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant38 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant39 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant40 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant41 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant42 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant43 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant44 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant45 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant46 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant47 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant48 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant49 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant50 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String stringConstant51 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Unlike the fields above, fields 52 through 62 are not final, so any code can reassign them
     * at runtime. A reader sees whatever value was last assigned, which may differ from the
     * decoded initial value.
     */
    public static String stringConstant52 =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String stringConstant53 =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String stringConstant54 =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String stringConstant55 =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String stringConstant56 =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String stringConstant57 =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String stringConstant58 =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String stringConstant59 =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String stringConstant60 =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String stringConstant61 =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String stringConstant62 =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Fields of an interface are implicitly public, static and final. This nested type is
     * initialized on its own, when one of its fields is first read, not when StringTable is
     * initialized.
     */
    static public interface KeyNames {
        public static final String primaryKey =
                StringDecoder.decode(new byte[]{}, new byte[]{});
        public static final String secondaryKey =
                StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
