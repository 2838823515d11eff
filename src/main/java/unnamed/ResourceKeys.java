/*
 * Holds twenty-eight string keys, each produced by StringDecoder.decode from a pair of byte arrays
 * while the class is initialized. The first access to any one of them therefore decodes all
 * twenty-eight in declaration order. The results stay fixed for the lifetime of the loaded class.
 */
package unnamed;

public class ResourceKeys {
    /**
     * These are not compile-time constants, so other classes read them at run time instead of
     * inlining them. An exception from any decode aborts class initialization, and later accesses
     * fail with NoClassDefFoundError instead of decoding again.
     */
    public static final String resourceKey01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey14 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey16 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey17 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey18 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey19 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey20 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey21 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey22 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey23 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey24 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey25 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey26 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resourceKey27 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Last key in the sequence. Adding a key means appending another decode call, which runs
     * during the same single initialization.
     */
    public static final String resourceKey28 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
