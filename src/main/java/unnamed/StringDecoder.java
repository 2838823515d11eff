/*
 * Decodes byte strings by passing the value and key to one shared XorCipher's decrypt method.
 */
package unnamed;

final public class StringDecoder {

    private final static XorCipher decoder = new XorCipher();

    public static String decode(byte[] value, byte[] key) {
        return decoder.decrypt(value, key);
    }

}
