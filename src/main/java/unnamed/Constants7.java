/*
 * Holds three string keys, each decoded once when the Keys interface is initialized.
 */
package unnamed;

public interface Constants7 {
    interface Keys {
        String firstKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String secondKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String thirdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
