/*
 * Exposes one decoded string constant through the nested Keys interface.
 */
package unnamed;

public interface Constants4 {
    interface Keys {
        String value = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
