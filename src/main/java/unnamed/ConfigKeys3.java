/*
 * Twelve string constants named prefKey01 to prefKey12, each computed once through
 * StringDecoder.decode when the interface is initialized; as interface fields they are implicitly
 * public static final.
 */
package unnamed;

public interface ConfigKeys3 {
    /**
     * These are not compile-time constants, so callers read the field at run time instead of
     * inlining a value.
     */
    String prefKey01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefKey02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefKey03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefKey04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefKey05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefKey06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefKey07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefKey08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefKey09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefKey10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefKey11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefKey12 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
