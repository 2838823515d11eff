/*
 * Holds two strings decoded once, when ValueKeys is first initialized.
 */
package unnamed;

public class KeyHolder {
    public interface ValueKeys {

        String valueA = StringDecoder.decode(new byte[]{}, new byte[]{});
        String valueB = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
